/*
 * Receives the user's group list for the profile header. A parsed UserGroups result is handed to
 * the holder's setUserGroups, while a failure logs the message and shows a connection-unavailable
 * toast. Unlike the follow handler, neither path touches the loading indicator.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class UserGroupsResponseHandler extends GsonHttpResponseHandler {
	final ProfileHeaderHolder holder;

	UserGroupsResponseHandler(ProfileHeaderHolder holder, Type type) {
		super(type);
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable error, Object content) {
		showUserGroupsError(error, (UserGroups) content);
	}

	@Override
	public void onSuccess(Object json) {
		applyUserGroups((UserGroups) json);
	}

	public void showUserGroupsError(Throwable error, UserGroups json) {
		GPlusLogUtil.e("PersonHomepageFragment", error.getMessage());
		ToastUtil.toastMessageWithId(holder.fragment.getActivity(),
				R.string.connection_no_available);
	}

	/**
	 * A null result is passed through as is; setUserGroups then still shows an empty panel on
	 * one's own profile.
	 */
	public void applyUserGroups(UserGroups json) {
		holder.setUserGroups(json);
	}
}
