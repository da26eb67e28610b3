/*
 * Routes the user-info reply for PersonFragment. A loaded User fills the header holder and then
 * installs the action-bar right button, while a failure logs the exception message and shows the
 * connect_error toast.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

class PersonUserInfoResponseHandler extends GsonHttpResponseHandler {
	final PersonFragment fragment;

	PersonUserInfoResponseHandler(PersonFragment r, Type type) {
		super(type);
		fragment = r;
	}

	@Override
	public void onFailure(Throwable arg0, Object arg1) {
		onUserInfoFailed(arg0, (User) arg1);
	}

	@Override
	public void onSuccess(Object arg0) {
		onUserInfoLoaded((User) arg0);
	}

	public void onUserInfoFailed(Throwable e, User errorResponse) {
		GPlusLogUtil.e("PersonFragment", e.getMessage());
		ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.connect_error);
	}

	public void onUserInfoLoaded(User user) {
		fragment.headerHolder.setUserInfo(user);
		// The right button is set up only after a successful load, so a failed request leaves it
		// untouched.
		fragment.setRightButton();
	}
}
