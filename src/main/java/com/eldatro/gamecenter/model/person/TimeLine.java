/*
 * Serializable page of profile timeline entries read from profile_timelines, with a has_more flag,
 * kept behind the IList contract. get and getActivities create an empty list when none exists, so
 * after either call the field is never null.
 */
package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeLine extends IList<FootPrint> implements Serializable {
	@SerializedName("has_more")
	private boolean hasMore;
	@SerializedName("profile_timelines")
	private List<FootPrint> activities;

	@Override
	public int size() {
		return activities == null ? 0 : activities.size();
	}

	@Override
	public FootPrint get(int index) {
		if (activities == null) {
			activities = new ArrayList<FootPrint>();
		}
		// Past-the-end indices yield null, e.g. get(5) on five entries.
		return index >= activities.size() ? null : activities.get(index);
	}

	@Override
	public void appendAll(List<FootPrint> items) {
		if (activities == null) {
			activities = new ArrayList<FootPrint>();
		}
		activities.addAll(items);
	}

	@Override
	public void clear() {
		if (activities != null) {
			activities.clear();
		}
	}

	public List<FootPrint> getActivities() {
		if (activities == null)
			activities = new ArrayList<FootPrint>();
		return activities;
	}
}
