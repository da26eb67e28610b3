/*
 * Models one reply in a group thread as Gson reads it, including a nested "reply_list" of further
 * ThreadReply objects, so replies to a reply arrive as one tree. Most members are plain accessors.
 * setReplies copies its input. Two transient flags record whether nested replies were already
 * asked for or are being fetched, and they are neither read from JSON nor written by Java
 * serialization.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ThreadReply implements IItem, Serializable {
    /**
     * Gson builds the object through the implicit no-arg constructor, so this initializer runs and
     * the value stays true unless the JSON supplies "enabled".
     */
    public boolean enabled = true;


    private String userid;
    private long reply_id;
    private long thread_id;
    private String desc;
    private long group_id;
    private int reply_count;
    private long reply_order;
    private String small_screen_url;
    private String screen_url;
    private long create_date;

    private String nickname;
    private String avatar_url;
    private String avatar_url_small;
    private String avatar_url_tiny;

    private String normal_screen_url;
    private String medium_screen_url;

    /**
     * Because both flags are transient, Gson skips them and Java serialization drops them, so a
     * freshly parsed or deserialized reply starts with both false.
     */
    private transient boolean requestedReplies;
    private transient boolean requesting;

    /**
     * Each nested reply can carry its own "reply_list", so the tree can be any number of levels
     * deep.
     */
    @SerializedName("reply_list")
    private ArrayList<ThreadReply> replies;


    public ArrayList<ThreadReply> getReplies() {
        return replies;
    }

    /**
     * A null argument leaves the current list untouched; any other collection is copied into a new
     * ArrayList in its iteration order, so later changes to the caller's collection do not reach
     * this reply.
     */
    public void setReplies(Collection<ThreadReply> replies) {
        if (null != replies){
            this.replies = new ArrayList<>();
            this.replies.addAll(replies);
        }
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public long getThread_id() {
        return thread_id;
    }

    public void setThread_id(long thread_id) {
        this.thread_id = thread_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * small_screen_url is set only by Gson, which fills it by its field name.
     */
    public String getSmallScreen_url() {
        return small_screen_url;
    }

    public String getScreen_url() {
        return screen_url;
    }

    public void setScreen_url(String screen_url) {
        this.screen_url = screen_url;
    }

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public long getReply_order() {
        return reply_order;
    }

    public void setReply_order(long reply_order) {
        this.reply_order = reply_order;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_url_small() {
        return avatar_url_small;
    }

    public void setAvatar_url_small(String avatar_url_small) {
        this.avatar_url_small = avatar_url_small;
    }

    public String getAvatar_url_tiny() {
        return avatar_url_tiny;
    }

    public void setAvatar_url_tiny(String avatar_url_tiny) {
        this.avatar_url_tiny = avatar_url_tiny;
    }

    public String getNormal_screen_url() {
        return normal_screen_url;
    }

    public void setNormal_screen_url(String normal_screen_url) {
        this.normal_screen_url = normal_screen_url;
    }

    public String getMedium_screen_url() {
        return medium_screen_url;
    }

    public void setMedium_screen_url(String medium_screen_url) {
        this.medium_screen_url = medium_screen_url;
    }

    /**
     * Callers set requestedReplies and requesting; nothing in this class changes them.
     */
    public boolean isRequestedReplies() {
        return requestedReplies;
    }

    public void setRequestedReplies(boolean requestedReplies) {
        this.requestedReplies = requestedReplies;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }
}
