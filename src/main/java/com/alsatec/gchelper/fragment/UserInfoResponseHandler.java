/*
 * Routes the user-info reply for HomeTabPersonFragment. A User on success goes to bindUserInfo,
 * and a failure logs the exception message under the fragment's TAG and shows the connect_error
 * toast.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

class UserInfoResponseHandler extends GsonHttpResponseHandler {
	final HomeTabPersonFragment fragment;

	UserInfoResponseHandler(HomeTabPersonFragment r, Type type) {
		super(type);
		fragment = r;
	}
	@Override
	public void onFailure(Throwable arg0, Object arg1) {
		onUserInfoFailed(arg0, (User)arg1);
	}
	@Override
	public void onSuccess(Object arg0) {
		// The cast requires the handler to be built with User as its response type.
		onUserInfoLoaded((User) arg0);
	}

	public void onUserInfoFailed(Throwable e, User errorResponse) {
		GPlusLogUtil.e(fragment.TAG, e.getMessage());
		ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.connect_error);
	}

	public void onUserInfoLoaded(User user) {
		fragment.bindUserInfo(user);
	}
}
