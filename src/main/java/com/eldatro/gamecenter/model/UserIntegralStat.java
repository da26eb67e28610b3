package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's points balance (billing/{uid}/balances/TK_GP).
 */
public class UserIntegralStat implements Serializable {
    @SerializedName("amount")
    private long amount;

    public long getAmount() {
        return amount;
    }
}
