/*
 * Holds a user's activity counters, follow state and registration time as parsed from JSON. The
 * class only stores these values and returns them; it computes nothing.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserStats implements Serializable {
	/**
	 * Only totalThreads and totalReplies are renamed from their JSON keys. The other fields take
	 * their keys from their field names under Gson's default matching, and stay 0 or false when a
	 * key is absent.
	 */
	@SerializedName("total_threads")
	private int totalThreads;
	@SerializedName("total_replies")
	private int totalReplies;
	/**
	 * A separate counter from totalReplies, read from its own "total_replay" key. Nothing here
	 * links the two.
	 */
	private int total_replay;
	private int total_group_invite;
	private int total_album_image;
	private int total_follower;
	private int total_following;
	/**
	 * Read through getIs_following. It stays false when the key is missing.
	 */
	private boolean is_following;
	/**
	 * Kept as a raw long; no unit or conversion is applied here.
	 */
	private long register_date;

	public int getTotalThreads() {
		return totalThreads;
	}

	public void setTotalThreads(int totalThreads) {
		this.totalThreads = totalThreads;
	}

	public int getTotalReplies() {
		return totalReplies;
	}

	public void setTotalReplies(int totalReplies) {
		this.totalReplies = totalReplies;
	}

	public int getTotal_replay() {
		return total_replay;
	}

	public void setTotal_replay(int total_replay) {
		this.total_replay = total_replay;
	}

	public int getTotal_group_invite() {
		return total_group_invite;
	}

	public void setTotal_group_invite(int total_group_invite) {
		this.total_group_invite = total_group_invite;
	}

	public int getTotal_album_image() {
		return total_album_image;
	}

	public void setTotal_album_image(int total_album_image) {
		this.total_album_image = total_album_image;
	}

	public int getTotal_follower() {
		return total_follower;
	}

	public void setTotal_follower(int total_follower) {
		this.total_follower = total_follower;
	}

	public int getTotal_following() {
		return total_following;
	}

	public void setTotal_following(int total_following) {
		this.total_following = total_following;
	}

	public boolean getIs_following() {
		return is_following;
	}

	public void setIs_following(boolean is_following) {
		this.is_following = is_following;
	}

	public long getRegister_date() {
		return register_date;
	}

	public void setRegister_date(long register_date) {
		this.register_date = register_date;
	}
}
