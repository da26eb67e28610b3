/*
 * Wraps the followers read from the JSON key follows behind the IList contract: size and get treat
 * a missing list as empty, appendAll creates the list on first use, and clear empties it in place.
 */
package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

public class FollowerList extends IList<Follower> {

	@SerializedName("follows")
	private List<Follower> followerList;

	@Override
	public int size() {
		return followerList == null ? 0 : followerList.size();
	}

	@Override
	public Follower get(int index) {
		return followerList == null ? null : followerList.get(index);
	}

	@Override
	public void appendAll(List<Follower> items) {
		if (followerList == null)
			followerList = new ArrayList<Follower>();
		followerList.addAll(items);
	}

	@Override
	public void clear() {
		if (followerList != null) {
			followerList.clear();
		}
	}

	public List<Follower> getFollowerList() {
		return followerList;
	}

	/**
	 * Replaces the list outright; later appends go into the list passed in.
	 */
	public void setFollowerList(List<Follower> followerList) {
		this.followerList = followerList;
	}

}
