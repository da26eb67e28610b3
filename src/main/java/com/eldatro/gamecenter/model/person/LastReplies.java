/*
 * Pages of new replies read from new_replies, with the has_more flag alongside, kept behind the
 * IList contract; appendAll creates the list on first use and clear empties it.
 */
package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

public class LastReplies extends IList<LastReply> {

	@SerializedName("new_replies")
	private List<LastReply> lastReplies;
	@SerializedName("has_more")
	private boolean hasMore;

	@Override
	public int size() {
		return lastReplies == null ? 0 : lastReplies.size();
	}

	@Override
	public LastReply get(int index) {
		// Indices at or past the end give null instead of throwing, for example get(3) on three
		// replies returns null.
		return lastReplies == null || lastReplies.size() <= index ? null
				: lastReplies.get(index);
	}

	@Override
	public void appendAll(List<LastReply> items) {
		if (lastReplies == null) {
			lastReplies = new ArrayList<LastReply>();
		}
		lastReplies.addAll(items);
	}

	@Override
	public void clear() {
		if (lastReplies != null) {
			lastReplies.clear();

		}
	}

	public List<LastReply> getLastReplies() {
		return lastReplies;
	}
}
