/*
 * Describes one recommended entry whose item_type decides what it points at: an article, notice,
 * campaign, game, user group or outside link. getJumpUrl builds the target address through
 * ServiceHost from itemId, or takes link_url for OTHER, and records an outside target in
 * mIsJumpOuter. Screenshots come in several URL sizes, and the remark getters turn missing text
 * into empty strings for display.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.GroupStats;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.Serializable;

public class Recommendation implements IItem, Serializable {
	@SerializedName("id")
	private int id;
	@SerializedName("item_id")
	private int itemId;
	@SerializedName("item_name")
	private String itemName;
	@SerializedName("item_type")
	private String itemType;
	@SerializedName("last_mod")
	private long last_mod;
	/**
	 * Each screenshot has a full URL and small, smaller and tiny variants, each under its own JSON
	 * key.
	 */
	@SerializedName("screen_url_1_small")
	private String screenUrlSmall1;
	@SerializedName("screen_url_2_small")
	private String screenUrlSmall2;
	@SerializedName("screen_url_1_smaller")
	private String screenUrlSmaller1;
	@SerializedName("screen_url_2_smaller")
	private String screenUrlSmaller2;
	@SerializedName("screen_url_1_tiny")
	private String screenUrlTiny1;
	@SerializedName("screen_url_2_tiny")
	private String screenUrlTiny2;
	
	@SerializedName("screen_url_1")
	private String screenUrl1;
	@SerializedName("screen_url_2")
	private String screenUrl2;
	@SerializedName("description")
	private String description;
	@SerializedName("remark1")
	private String remark1;
	@SerializedName("remark2")
	private String remark2;
	@SerializedName("remark3")
	private String remark3;
	@SerializedName("remark4")
	private String remark4;
	@SerializedName("remark5")
	private String remark5;
	/**
	 * The address used as-is by getJumpUrl when item_type is OTHER.
	 */
	@SerializedName("link_url")
	private String link_url;

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	/**
	 * Filled from "data_gpgroup". gameInfo and groupStats carry no annotation, so Gson matches
	 * them by their field names.
	 */
	@SerializedName("data_gpgroup")
	private UserGroup userGroup;
	private GameInfo gameInfo;
	public GroupStats groupStats;
	/**
	 * False until getJumpUrl handles an OTHER item. That call sets it to true, and no code shown
	 * here sets it back.
	 */
	private boolean mIsJumpOuter;
	/**
	 * Starts as true for each new instance; setFrontSide changes it.
	 */
	private boolean frontSide = true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int item_id) {
		this.itemId = item_id;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getScreenUrl1() {
		return screenUrl1;
	}

	public String getScreenUrlSmaller1() {
		return screenUrlSmaller1;
	}

	public void setScreenUrl1(String screenUrl1) {
		this.screenUrl1 = screenUrl1;
	}

	public String getScreenUrl2() {
		return screenUrl2;
	}

	public String getScreenUrlSmaller2() {
		return screenUrlSmaller2;
	}

	public void setScreenUrl2(String screenUrl2) {
		this.screenUrl2 = screenUrl2;
	}

	public long getLast_mod() {
		return last_mod;
	}

	public void setLast_mod(long last_mod) {
		this.last_mod = last_mod;
	}

	/**
	 * Null or empty text comes back as "", so display code needs no null check. Remarks 1 to 4 do
	 * this, but remark5 returns the raw value, which may be null.
	 */
	public String getRemark1() {
		return StringUtil.isEmptyOrNull(remark1) ? "" : remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark2() {
		return StringUtil.isEmptyOrNull(remark2) ? "" : remark2;
	}

	public String getRemark3() {
		return StringUtil.isEmptyOrNull(remark3) ? "" : remark3;
	}

	public String getRemark4() {
		return StringUtil.isEmptyOrNull(remark4) ? "" : remark4;
	}

	public String getRemark5() {
		return remark5;
	}

	public String getDescription() {
		return description;
	}

	public boolean isJumpOuter() {
		return mIsJumpOuter;
	}

	/**
	 * The match here is case-sensitive, unlike isGameType and the other checks below. So an
	 * item_type of "campaign" passes isCampain but gets a null URL here. Any other type, GAME and
	 * GPLUS_USER_GROUP included, also gives null. Call this before isJumpOuter, because only this
	 * method sets that flag.
	 */
	public String getJumpUrl() {
		String mUrl = null;
		if ("ARTICLE".equals(itemType)) {
			mUrl = ServiceHost.getInstance().getNewsDetailUrl(itemId);
		} else if ("NOTICE".equals(itemType)) {
			mUrl = ServiceHost.getInstance().getNoticeDetailUrl(itemId);
		} else if ("CAMPAIGN".equals(itemType)) {
			mUrl = ServiceHost.getInstance().getCampaignUrl(itemId);
		} else if ("OTHER".equals(itemType)) {
			mIsJumpOuter = true;
			mUrl = link_url;
		}
		return mUrl;
	}

	/**
	 * These type checks ignore case, so "game" and "GAME" both count.
	 */
	public boolean isGameType() {
		return "GAME".equalsIgnoreCase(itemType);
	}

	public boolean isUserGroup() {
		return "GPLUS_USER_GROUP".equalsIgnoreCase(itemType);
	}

	public boolean isCampain() {
		return "CAMPAIGN".equalsIgnoreCase(itemType);
	}

	public boolean isOther() {
		return "OTHER".equalsIgnoreCase(itemType);
	}

	public boolean isFrontSide() {
		return frontSide;
	}

	public void setFrontSide(boolean frontSide) {
		this.frontSide = frontSide;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}
}
