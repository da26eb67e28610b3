/*
 * Gson-mapped record for one album photo: ids of the photo, its owner, thread and reply, a
 * description, three sizes of screen image URL, a type and a creation time, each with a plain
 * getter and setter.
 */
package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

public class Photo implements IItem {
	//type
	public static final int TYPE_TOPIC = 1;//from topic
	
	public static final int TYPE_REPLY = 2;//from reply
	
	@SerializedName("id")
	private long id;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("desc")
	private String desc;

	/**
	 * Three URLs for the same image at full, medium and small size, filled from separate JSON
	 * keys.
	 */
	@SerializedName("screen_url")
	private String screenUrl;

	@SerializedName("screen_url_medium")
	private String screenUrlMedium;

	@SerializedName("screen_url_small")
	private String screenUrlSmall;

	/**
	 * Read from album_type; the constants TYPE_TOPIC (1) and TYPE_REPLY (2) above name its values,
	 * from a topic or from a reply.
	 */
	@SerializedName("album_type")
	private int type;

	/**
	 * threadId and replyId tie the photo to the topic or reply it came from; Gson leaves either at
	 * 0 when its key is absent.
	 */
	@SerializedName("thread_id")
	private long threadId;

	@SerializedName("reply_id")
	private long replyId;

	@SerializedName("create_date")
	private long createDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getScreenUrl() {
		return screenUrl;
	}

	public void setScreenUrl(String screenUrl) {
		this.screenUrl = screenUrl;
	}

	public String getScreenUrlMedium() {
		return screenUrlMedium;
	}

	public void setScreenUrlMedium(String screenUrlMedium) {
		this.screenUrlMedium = screenUrlMedium;
	}

	public String getScreenUrlSmall() {
		return screenUrlSmall;
	}

	public void setScreenUrlSmall(String screenUrlSmall) {
		this.screenUrlSmall = screenUrlSmall;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getThreadId() {
		return threadId;
	}

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public long getReplyId() {
		return replyId;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

}
