/*
 * Applies a choice from the follow list's popup menu: it stores the position as viewId, rebuilds
 * the action bar and reloads the list.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.widget.AutomaticPopupMenu;

class FollowListSortListener implements AutomaticPopupMenu.OnItemClickListener {
	final FollowListFragment fragment;

	FollowListSortListener(FollowListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		fragment.popupMenu.dismiss();
		fragment.viewId = position;
		fragment.initActionBarViews();
		fragment.refresh();
	}
}
