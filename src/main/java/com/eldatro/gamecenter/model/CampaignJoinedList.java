/*
 * Wraps a list of joined campaigns in the IList contract, so paging code can read its size and
 * items, append pages and clear it without touching the list directly. A list that was never set
 * reads as size 0.
 */
package com.eldatro.gamecenter.model;

import java.io.Serializable;
import java.util.List;

public class CampaignJoinedList extends IList<CampaignJoined> implements Serializable {
	private List<CampaignJoined> applications;

	@Override
	public int size() {
		return applications == null ? 0 : applications.size();
	}

	@Override
	public CampaignJoined get(int index) {
		// Returns null while no list is set. Otherwise the index goes straight to the backing
		// list.
		return applications == null ? null : applications.get(index);
	}

	@Override
	public void appendAll(List<CampaignJoined> list) {
		if (list != null && list.size() > 0)
			applications.addAll(list);

	}

	@Override
	public void clear() {
		if (applications != null)
			applications.clear();
	}

	public List<CampaignJoined> getCampaigns() {
		return applications;
	}

	/**
	 * Stores the given reference itself, so later appendAll and clear calls act on the caller's
	 * list.
	 */
	public void setCampaigns(List<CampaignJoined> campaigns) {
		this.applications = campaigns;
	}
}
