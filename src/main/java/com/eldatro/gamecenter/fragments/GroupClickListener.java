/*
 * Opens the group screen for one group row in the profile header, passing that group's id under
 * the key groupId.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.IntentUtil;
import com.alsatec.gchelper.activity.GroupActivity;

class GroupClickListener implements View.OnClickListener {
	final ProfileHeaderHolder holder;
	final UserGroup group;

	GroupClickListener(ProfileHeaderHolder holder, UserGroup group) {
		this.holder = holder;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle is built per click, and the id comes from the group captured when the row
		// was built.
		Bundle bundle = new Bundle();
		bundle.putLong("groupId", group.getId());
		IntentUtil.redirectToNext(holder.fragment.getActivity(),
				GroupActivity.class, bundle);

	}
}
