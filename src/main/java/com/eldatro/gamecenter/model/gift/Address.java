package com.eldatro.gamecenter.model.gift;

import java.io.Serializable;

/**
 * The postal address prizes are sent to, read and written as users_gplus/{uid}/address. The
 * field names are the JSON keys.
 */
public class Address implements Serializable {
    public String uuid;
    public String real_name;
    public String mobile_num;
    public String address;
    public String zipcode;
    public String email;
}
