package com.eldatro.gamecenter.model;

import java.io.Serializable;

/**
 * One campaign application of the user, from market/campaigns/joined. refer_code is the
 * referral code the user entered when applying.
 */
public class CampaignJoined implements IItem, Serializable {
    public String refer_code;
}
