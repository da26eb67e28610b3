/*
 * Handles the result of a login started from the comments fragment: success rebuilds the
 * fragment's action bar views, while failure or cancel re-enables the send button and hides
 * loading, with failure also toasting the message.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.account.AccountInfoUtil.LoginCallback;
import com.eldatro.gamecenter.util.ToastUtil;

class CommentLoginCallback implements LoginCallback {
	final HandbookPagerCommentsFragment fragment;

	CommentLoginCallback(HandbookPagerCommentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.initActionBarViews();
	}

	@Override
	public void onFailed(String message) {
		ToastUtil.toastMessage(fragment.getActivity(), message);
		fragment.sendButton.setEnabled(true);
		fragment.hideLoading();
	}

	@Override
	public void onCancel() {
		fragment.sendButton.setEnabled(true);
		fragment.hideLoading();
	}

}
