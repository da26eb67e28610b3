/*
 * Reports login results back to an activity. Every outcome (success, failure or cancel) ends by
 * calling initView on the activity so it can redraw for the new login state, and success and
 * failure also show a long toast first.
 */
package com.eldatro.gamecenter;

import android.widget.Toast;

import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;

class ActivityLoginCallback implements AccountInfoUtil.LoginCallback {

	final AppContent content;
	final BaseFragmentActivity activity;

	ActivityLoginCallback(AppContent content, BaseFragmentActivity activity) {
		this.content = content;
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG)
				.show();
		activity.initView();
	}

	@Override
	public void onFailed(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		activity.initView();
	}

	@Override
	public void onCancel() {
		activity.initView();
	}
}
