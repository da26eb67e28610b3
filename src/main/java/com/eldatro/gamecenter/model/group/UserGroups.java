package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

/**
 * The list field is public and read from "user_groups". appendAll creates it when still null.
 */
public class UserGroups extends IList<UserGroup>{


	@SerializedName("user_groups")
	public List<UserGroup> userGroups;

	@SerializedName("has_more")
	private boolean hasMore;
	@Override
	public int size() {
		return userGroups == null ? 0 : userGroups.size();
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	public UserGroup get(int i) {
		return size() >i ? userGroups.get(i) : null;
	}

	/**
	 * Null or empty input is ignored. Otherwise userGroups is created when still null, then
	 * the input is added.
	 */
	@Override
	public void appendAll(List<UserGroup> list) {
		if (null != list && list.size() > 0){
			if (userGroups == null) {
				userGroups = new ArrayList<UserGroup>();
			}
			userGroups.addAll(list);
		}
	}

	@Override
	public void clear() {
		// size() > 0 already means userGroups is non-null.
		if (size() > 0){
			userGroups.clear();
		}
	}

	public boolean isEmpty(){
		return size() == 0;
	}
}
