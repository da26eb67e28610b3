/*
 * Lets the profile owner long-press the header background to open the theme list, started for a
 * result with request code 1.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.activity.PersonThemeListActivity;

class ProfileBgLongClickListener implements View.OnLongClickListener {
	final ProfileHeaderHolder holder;
	final PersonHomepageFragment fragment;

	ProfileBgLongClickListener(ProfileHeaderHolder holder,
			PersonHomepageFragment fragment) {
		this.holder = holder;
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		// Acts only on one's own profile once stats have loaded; returning false otherwise leaves
		// the long press unconsumed.
		if (holder.fragment.isSelf && holder.userStats != null) {
			Intent intent = new Intent(holder.fragment.getActivity(),
					PersonThemeListActivity.class);
			holder.fragment.startActivityForResult(intent, 1);
			return true;
		} else {
			return false;
		}
	}
}
