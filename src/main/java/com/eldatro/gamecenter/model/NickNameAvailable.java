package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of profiles/nickname?check=: whether the nickname is still free.
 */
public class NickNameAvailable implements Serializable {
    @SerializedName("available")
    private boolean bAvailable;

    public boolean isbAvailable() {
        return bAvailable;
    }
}
