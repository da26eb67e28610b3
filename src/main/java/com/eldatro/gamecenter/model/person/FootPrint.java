package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

/**
 * One entry of a user's timeline. The type tells what id points at.
 */
public class FootPrint implements IItem {
    public static final int TYPE_THREAD = 1;
    public static final int TYPE_REPLY = 2;
    public static final int TYPE_GIFT = 3;

    /**
     * Thread id for TYPE_THREAD, reply id for TYPE_REPLY.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("create_date")
    private long createDate;
    /**
     * 0 for a live item; 1 once the thread or reply was deleted.
     */
    @SerializedName("status")
    private int status;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isDeleted() {
        return status == 1;
    }
}
