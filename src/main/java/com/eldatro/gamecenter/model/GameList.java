/*
 * Wraps a page of games parsed from JSON in the IList contract: the "games" array plus the
 * inherited "total-rows" count. get returns null for an index at or past the end instead of
 * throwing, and clear only acts on a non-empty list.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameList extends IList<GameInfo> implements Serializable {
	@SerializedName("games")
	private List<GameInfo> gameInfos;

	public void setGames(List<GameInfo> gameInfos) {
		this.gameInfos = gameInfos;
	}

	public List<GameInfo> getGames() {
		return gameInfos;
	}

	/**
	 * Writes the inherited totalSize field, which Gson fills from "total-rows".
	 */
	public void setTotalRow(int total) {
		this.totalSize = total;
	}

	public int getTotalRow() {
		return this.totalSize;
	}

	@Override
	public int size() {
		return gameInfos == null ? 0 : gameInfos.size();
	}

	@Override
	public GameInfo get(int index) {
		// Example: with 3 games loaded, get(2) returns the last game and get(3) returns null.
		return size() > index ? gameInfos.get(index) : null;
	}

	@Override
	public void appendAll(List<GameInfo> list) {
		if (list != null && list.size() > 0)
			gameInfos.addAll(list);
	}

	@Override
	public void clear() {
		if (size() > 0)
			gameInfos.clear();
	}

}
