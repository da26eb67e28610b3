/*
 * Backs the IList contract with a list of GameFriend items, created on the first appendAll; while
 * it is null, size is 0 and get returns null.
 */
package com.eldatro.gamecenter.model.person;

import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

public class GameFriendList extends IList<GameFriend> {
	private List<GameFriend> list;

	@Override
	public int size() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GameFriend get(int index) {
		return list == null ? null : list.get(index);
	}

	@Override
	public void appendAll(List<GameFriend> items) {
		if (list == null) {
			list = new ArrayList<GameFriend>();
		}
		list.addAll(items);
	}

	@Override
	public void clear() {
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * Hands out the live list, not a copy, so edits show through.
	 */
	public List<GameFriend> getList() {
		return this.list;
	}
}
