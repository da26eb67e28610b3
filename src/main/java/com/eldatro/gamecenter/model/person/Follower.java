package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

/**
 * One row of a followings, followers or mutuals list.
 */
public class Follower implements IItem {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("nickname")
    private String userName;
    @SerializedName("avatar_url")
    private String avatarUrl;
    /**
     * 1 while the signed-in user follows this person, 0 otherwise.
     */
    @SerializedName("follow_status")
    private int followStatus;
    /**
     * Set on followers that arrived since the list was last opened.
     */
    @SerializedName("new_follower")
    private boolean newFollower;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean getFollowStatus() {
        return followStatus != 0;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public boolean getNewFollower() {
        return newFollower;
    }
}
