/*
 * Gives the shared IList contract a backing list of Favorite items that appendAll creates on first
 * use; until then size reports 0 and get returns null.
 */
package com.eldatro.gamecenter.model.person;

import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

public class FavoriteList extends IList<Favorite> {

	private List<Favorite> favorites;
	@Override
	public int size() {
		return favorites == null ? 0:favorites.size();
	}

	@Override
	public Favorite get(int index) {
		return favorites == null ? null:favorites.get(index);
	}

	@Override
	public void appendAll(List<Favorite> items) {
		if(favorites == null) favorites = new ArrayList<Favorite>();
		favorites.addAll(items);
	}

	@Override
	public void clear() {
		if(favorites != null) {
			favorites.clear();
		}
	}
	/**
	 * Returns the live backing list, which is null before any append.
	 */
	public List<Favorite> getList(){
		return favorites;
	}
}
