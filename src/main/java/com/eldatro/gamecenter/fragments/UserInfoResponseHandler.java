/*
 * Receives the profile owner's User record and hands it to the holder's setUserInfo, which reveals
 * the header. A failure only logs and shows a connection-unavailable toast, so the header stays
 * hidden.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class UserInfoResponseHandler extends GsonHttpResponseHandler {
	final ProfileHeaderHolder holder;

	UserInfoResponseHandler(ProfileHeaderHolder holder, Type type) {
		super(type);
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable error, Object content) {
		showUserInfoError(error, (User) content);
	}

	@Override
	public void onSuccess(Object json) {
		applyUserInfo((User) json);
	}

	public void showUserInfoError(Throwable error, User json) {
		GPlusLogUtil.e("PersonHomepageFragment", error.getMessage());
		ToastUtil.toastMessageWithId(holder.fragment.getActivity(),
				R.string.connection_no_available);
	}

	/**
	 * A null record is ignored by setUserInfo, leaving the header hidden.
	 */
	public void applyUserInfo(User json) {
		holder.setUserInfo(json);
	}
}
