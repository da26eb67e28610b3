/*
 * Forwards a tap to the adapter's delegate with the group this listener was made for; nothing
 * happens when no delegate is set.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.UserGroup;

/**
 * 点击组时通知回调
 */
class UserGroupClickListener implements View.OnClickListener {
	final HorizontalListviewAdapter adapter;
	final UserGroup group;

	UserGroupClickListener(HorizontalListviewAdapter adapter,UserGroup group) {
		this.adapter=adapter;
		this.group=group;
	}
	@Override
	public void onClick(View v) {
		if(adapter.delegate!=null){
			adapter.delegate.OnClickUserGroup(group);
		}
	}
};
