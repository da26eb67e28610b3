/*
 * Holds a user's profile as parsed from JSON: nickname, gender, contact details, avatar URLs in
 * several sizes, wallpaper and two speaking-ban end times. Boolean flags are boxed, so a missing
 * key stays null, and their getters turn null into false. isDefaultName, and isGggBady through it,
 * decide whether the nickname is still a generated one by reading a string resource through
 * AppContent. The two ban checks compare a stored end time with the current clock.
 */
package com.eldatro.gamecenter.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.Serializable;

public class User implements IItem, Serializable {
	@SerializedName("gender")
	private String sex;
	@SerializedName("email")
	private String email;
	@SerializedName("default_avatar")
	private Boolean isDefaultAvatar;
	@SerializedName("mobile_num")
	private String phoneNumber;
	@SerializedName("avatar_url")
	private String avatar;
	@SerializedName("avatar_url_small")
	private String avatarSmall;
	@SerializedName("avatar_url_smaller")
	private String avatarSmaller;
	@SerializedName("avatar_url_tiny")
	private String avatar_tiny;
	@SerializedName("nickname")
	private String name;
	/**
	 * Package-private and filled from the "uuid" key.
	 */
	@SerializedName("uuid")
	String uid;
	/**
	 * Filled from "nickname_readonly". Only an explicit false makes isDefaultName true, while null
	 * is ignored there.
	 */
	@SerializedName("nickname_readonly")
	private Boolean bInitialized;
	/**
	 * These fields carry no annotation, so Gson matches them by their field names.
	 */
	private long register_date;
	private String mood;
	public Boolean isViceAdmin;
	@SerializedName("disabled_end_time")
	private Long disabledEndTime;
	@SerializedName("disabled_end_time_ug")
	private Long disabledEndTime_ug;
	@SerializedName("wall_paper_url")
	private String wallPaperUrl;

	/**
	 * Gender codes that isMan compares against sex.
	 */
	public static String SEX_MALE = "M";
	public static String SEX_FEMALE = "F";


	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return this.email;
	}

	public void setbInitialized(boolean bInitializ) {
		this.bInitialized = bInitializ;
	}

	/**
	 * Gives false when the key was absent and the stored value otherwise.
	 */
	public boolean getbInitialized() {
		return bInitialized == null ? false : bInitialized;
	}

	public void setAvatarTiny(String avatar_tiny) {
		this.avatar_tiny = avatar_tiny;
	}

	public String getAvatarTiny() {
		return avatar_tiny;
	}

	public void setIsDefaultAvatar(Boolean defaultAvatar) {
		this.isDefaultAvatar = defaultAvatar;
	}

	public boolean getIsDefaultAvatar() {
		return isDefaultAvatar == null ? false : isDefaultAvatar;
	}

	public boolean isGggBady() {
		return this.isDefaultName();

	}

	/**
	 * True only for exactly "M". Null, empty, "F" or lower-case "m" all give false.
	 */
	public boolean isMan() {
		return TextUtils.isEmpty(sex) ?  false : sex.equals(SEX_MALE);
	}

	public String getAvatarSmall() {
		return avatarSmall;
	}

	public void setAvatarSmall(String avatarSmall) {
		this.avatarSmall = avatarSmall;
	}

	public void setAvatarSmaller(String avatarSmaller) {
		this.avatarSmaller = avatarSmaller;
	}

	public String getAvatarSmaller() {
		return avatarSmaller;
	}

	public void setDisabledEndTime(Long disabledEndTime) {
		this.disabledEndTime = disabledEndTime;
	}

	public Long getDisabledEndTime() {
		return disabledEndTime;
	}

	/**
	 * Compares the end time with System.currentTimeMillis(), so both are epoch milliseconds. Null,
	 * or an end time at or before now, means no ban. Example: an end time of now plus 60000 reads
	 * true for the next minute.
	 */
	public boolean bIsPeriodinDisableSpeaking() {
		return disabledEndTime!=null && disabledEndTime > System.currentTimeMillis();
				
	}

	
	public void setDisabledEndTime_ug(Long disabledEndTime_ug) {
		this.disabledEndTime_ug = disabledEndTime_ug;
	}

	public Long getDisabledEndTime_ug() {
		return disabledEndTime_ug;
	}
	
	/**
	 * The same check applied to the separate _ug end time, which is kept apart from the one above.
	 */
	public boolean bIsPeriodinDisableSpeaking_ug() {
		return disabledEndTime_ug!=null && disabledEndTime_ug> System.currentTimeMillis();
				
	}

	/**
	 * TRUE: 是个默认帐号
	 */
	public boolean isDefaultName() {
		// The checks run in order, so a null name returns true before startsWith is reached.
		// Examples: a name of "Bob" with nickname_readonly false gives true. "Bob" with a null or
		// true flag gives false unless it starts with the auto_name_prefix text.
		return StringUtil.isEmptyOrNull(this.name)
				|| (bInitialized != null && bInitialized == false)
				|| this.name.startsWith(AppContent.getInstance().getString(
						R.string.auto_name_prefix));
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}
	public String getWallPaperUrl() {
		return wallPaperUrl;
	}
	public void setWallPaperUrl(String wallPaperUrl) {
		this.wallPaperUrl = wallPaperUrl;
	}

	
}
