/*
 * Keeps Theme entries read from the wall_paper_info JSON key behind the IList contract; the list
 * is made on the first appendAll, and until then size is 0 and get returns null.
 */
package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

public class ThemeList extends IList<Theme> {

	@SerializedName("wall_paper_info")
	private List<Theme> list;

	@Override
	public int size() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Theme get(int index) {
		return list == null ? null : list.get(index);
	}

	@Override
	public void appendAll(List<Theme> items) {
		if (list == null) {
			list = new ArrayList<Theme>();
		}
		list.addAll(items);
	}

	@Override
	public void clear() {
		if (list != null) {
			list.clear();
		}
	}

	public List<Theme> getThemes() {
		return list;
	}

}
