/*
 * Receives the user's groups for MyGroupListFragment. On success appendGroups hands them over with
 * the request's version. On failure the error message is logged and a fixed message is toasted,
 * with no call to end loading.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class MyGroupLoadHandler extends GsonHttpResponseHandler {
	final MyGroupListFragment fragment;
	final long version;
	
	MyGroupLoadHandler(MyGroupListFragment fragment, Type type, long version) {
		super(type);
		this.fragment = fragment;
		this.version = version;
	}
	
	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (UserGroups) result);
	}

	@Override
	public void onSuccess(Object result) {
		appendGroups((UserGroups) result);
	}

	public void handleFailure(Throwable error, UserGroups result) {
		GPlusLogUtil.e("MyGroupListFragment", error.getMessage());
		ToastUtil.toastMessageWithId(fragment.getActivity(),
				2131427515);
	}

	public void appendGroups(UserGroups result) {
		// The first argument is the group count itself, whereas the other list handlers here pass
		// 0. result and result.userGroups must be non-null.
		fragment.appendData(result.userGroups.size(), result.userGroups, version);
	}
}
