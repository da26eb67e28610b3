/*
 * Keeps group invites read from the JSON key group_invites behind the IList contract, growing one
 * backing list through appendAll and emptying it in place through clear.
 */
package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

public class InviteList extends IList<Invite> {
	@SerializedName("group_invites")
	private List<Invite> inviteList;

	@Override
	public int size() {
		return inviteList == null ? 0 : inviteList.size();
	}

	@Override
	public Invite get(int index) {
		return inviteList == null ? null : inviteList.get(index);
	}

	@Override
	public void appendAll(List<Invite> items) {
		if (inviteList == null)
			inviteList = new ArrayList<Invite>();
		// A null argument is ignored, though the list is still created, so getInvites then returns
		// an empty list instead of null.
		if (items != null)
			inviteList.addAll(items);
	}

	public List<Invite> getInvites() {
		return inviteList;
	}

	@Override
	public void clear() {
		if (inviteList != null)
			inviteList.clear();

	}

}
