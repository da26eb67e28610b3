/*
 * Plain Serializable holder for Invitee entries read from the group_invites key, grown one at a
 * time; appendItem creates the list on first use.
 */
package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteeList implements Serializable {
	@SerializedName("group_invites")
	private List<Invitee> inviteList;

	public void appendItem(Invitee item) {
		if (inviteList == null) {
			inviteList = new ArrayList<Invitee>();
		}
		inviteList.add(item);
	}

	public List<Invitee> getInvitees() {
		return inviteList;
	}
}
