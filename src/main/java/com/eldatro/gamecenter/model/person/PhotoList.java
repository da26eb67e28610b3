/*
 * Keeps photos read from the albums JSON key behind the IList contract; appendAll makes the list
 * on first use, clear empties it in place, and while it is null size is 0 and get returns null.
 */
package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

public class PhotoList extends IList<Photo> {

	@SerializedName("albums")
	private List<Photo> photoList;

	@Override
	public int size() {
		return photoList == null ? 0 : photoList.size();
	}

	@Override
	public Photo get(int index) {
		return photoList == null ? null : photoList.get(index);
	}

	@Override
	public void appendAll(List<Photo> items) {
		if (photoList == null)
			photoList = new ArrayList<Photo>();
		photoList.addAll(items);
	}

	@Override
	public void clear() {
		if (photoList != null)
			photoList.clear();
	}

	public List<Photo> getList() {
		return photoList;
	}
}
