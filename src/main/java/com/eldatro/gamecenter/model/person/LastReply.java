package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

/**
 * A new reply to one of the user's threads (type 1) or replies (type 2). desc is the text that
 * was replied to, reply the new text.
 */
public class LastReply implements IItem {
    /**
     * Id of this notice, used to mark it read or delete it.
     */
    @SerializedName("item_id")
    private long itemId;
    @SerializedName("type")
    private int type;
    @SerializedName("thread_id")
    private long threadId;
    @SerializedName("reply_id")
    private long replyId;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("reply")
    private String reply;
    @SerializedName("reply_name")
    private String replyName;
    @SerializedName("create_time")
    private long createTime;

    public long getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    public long getThreadId() {
        return threadId;
    }

    public long getReplyId() {
        return replyId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyName() {
        return replyName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
