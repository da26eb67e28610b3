/*
 * Wraps the "recommendations" array from JSON in the IList contract used by list screens. Reads
 * are guarded: an unset list has size 0, and get returns null for an index at or past the end.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Recommendations extends IList<Recommendation> implements Serializable {
	@SerializedName("recommendations")
	private List<Recommendation> recommendations;

	public List<Recommendation> getRecommendations() {
		return recommendations;
	}

	public void setRecommendations(List<Recommendation> recommendations) {
		// Keeps the reference itself, so later appendAll and clear calls change the caller's list.
		this.recommendations = recommendations;
	}

	@Override
	public int size() {
		return recommendations == null ? 0 : recommendations.size();
	}

	@Override
	public Recommendation get(int index) {
		// Example: with 4 recommendations loaded, get(4) returns null rather than throwing.
		return size() > index ? recommendations.get(index) : null;
	}

	@Override
	public void appendAll(List<Recommendation> list) {
		if (list != null && list.size() > 0)
			recommendations.addAll(list);
	}

	@Override
	public void clear() {
		if (size() > 0)
			recommendations.clear();
	}
}
