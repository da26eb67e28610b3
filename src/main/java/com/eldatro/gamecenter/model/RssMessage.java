package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One pushed news message shown as a notification. type "USER_GROUP" and "USER_GROUP_THREAD"
 * open the group or thread whose id is special_id; other messages open jump_url, outside the
 * app when jump_outer is set.
 */
public class RssMessage implements IItem, Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("type")
    private String type;
    @SerializedName("special_id")
    private String specialID;
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("jump_outer")
    private boolean jumpOuter;
    @SerializedName("message_img_url")
    private String messageImgUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getSpecialID() {
        return specialID;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isJumpOuter() {
        return jumpOuter;
    }

    public String getMessageImgUrl() {
        return messageImgUrl;
    }
}
