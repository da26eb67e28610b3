package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The short form of a profile used in member and admin lists; the keys are those of User.
 */
public class ProfileInfoLite implements IItem, Serializable {
    @SerializedName("uuid")
    private String userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("avatar_url_small")
    private String avatarUrlSmall;
    @SerializedName("avatar_url_smaller")
    private String avatarUrlSmaller;
    @SerializedName("avatar_url_tiny")
    private String avatarUrlTiny;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarUrlSmall() {
        return avatarUrlSmall;
    }

    public void setAvatarUrlSmall(String avatarUrlSmall) {
        this.avatarUrlSmall = avatarUrlSmall;
    }

    public String getAvatarUrlSmaller() {
        return avatarUrlSmaller;
    }

    public String getAvatarUrlTiny() {
        return avatarUrlTiny;
    }
}
