/*
 * Describes one group thread as Gson reads it, with public fields bound by their own names, except
 * that "author_profile" maps to owner and "pinned" maps to bIsPin. The accessors cover only some
 * fields and just read or write them. Inside this package the name Thread means this class, not
 * java.lang.Thread, and Threads relies on that.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.User;

import java.io.Serializable;

public class Thread implements IItem, Serializable {

	public String userid;
	public long thread_id;
	public String desc;
	public long group_id;
	public long create_date;
	public long last_replied;
	public int reply_count;
	public int view_count;
	public int like_count;
	/**
	 * These boxed Booleans stay null when the JSON omits them, so callers must check for null
	 * before unboxing.
	 */
	public Boolean bLiked;
    public Boolean bReported;
	public String screen_url;
	public String screen_url_normal;
	public String screen_url_small;
	public String screen_url_medium;
	@SerializedName("author_profile")
	public User owner;
	public String title;
	public int status;

	@SerializedName("pinned")
	public boolean bIsPin;

	/**
	 * Unlike the other fields this one is private and is read through isQuintessence; Gson still
	 * fills it by its name.
	 */
	private boolean quintessence;



	public boolean isQuintessence() {
		return quintessence;
	}

	public void setQuintessence(boolean quintessence) {
		this.quintessence = quintessence;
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

	public int getReply_count() {
		return reply_count;
	}

	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}

}
