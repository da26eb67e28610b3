/*
 * Login callback for the left menu. After a successful login it replays the selection of the
 * stored position on the fragment's radio group, a failure toasts the given reason, and cancel
 * does nothing.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.account.AccountInfoUtil.LoginCallback;
import com.eldatro.gamecenter.util.ToastUtil;

class LeftMenuLoginCallback implements LoginCallback {
	final LeftMenuFragment fragment;
	final int position;

	LeftMenuLoginCallback(LeftMenuFragment r, int p) {
		fragment = r;
		position = p;
	}

	@Override
	public void onSuccess() {
		fragment.onCheckedChanged(fragment.radioGroup, position);
	}

	@Override
	public void onFailed(String reason) {
		ToastUtil.toastMessage(fragment.slidingActivity, reason);
	}

	@Override
	public void onCancel() {
	}
}
