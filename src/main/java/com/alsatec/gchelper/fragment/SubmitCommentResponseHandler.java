/*
 * Handles the server reply to a comment submission, with both success and error bodies parsed as
 * string maps. Success clears the input, re-enables sending and reloads the comments. Failure
 * turns an error code found in the response body into a user message, then re-enables sending and
 * hides the loading indicator.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;
import java.util.Map;

class SubmitCommentResponseHandler extends GsonHttpResponseHandler {
	final HandbookPagerCommentsFragment fragment;

	SubmitCommentResponseHandler(HandbookPagerCommentsFragment fragment,
			Type type) {
		super(type);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable e, Object errorResponse) {
		handleFailure(e, (Map<String, String>) errorResponse);
	}

	@Override
	public void onSuccess(Object response) {
		handleSuccess((Map<String, String>) response);
	}

	public void handleSuccess(Map<String, String> response) {
		// A null map leaves the send button and input as they are; only a parsed reply clears the
		// text and refreshes.
		if (response == null) {
			return;
		}
		fragment.sendButton.setEnabled(true);
		fragment.contentEdit.setText("");
		fragment.refresh();
	}

	public void handleFailure(Throwable e, Map<String, String> errorResponse) {
		if (e instanceof GCHttpResponseException) {
			String response = ((GCHttpResponseException) e).getResponseBody();
			// Codes are matched by substring in the order written, so a body holding both
			// INVALID_USERID and TIMEOUT shows only the invalid-user message. NO_PERMISSION alone
			// opens a dialog instead of a toast. An empty body shows nothing but still runs the
			// cleanup below.
			if (!StringUtil.isEmptyOrNull(response)) {
				if (response.contains("INVALID_USERID")) {
					ToastUtil.toastMessage(fragment.getActivity(),
							fragment.getString(R.string.invalid_user));
				} else if (response.contains("EXCEED_RATE_LIMIT")) {
					ToastUtil
							.toastMessage(fragment.getActivity(),
									fragment.getString(R.string.exceed_rate_limit));
				} else if (response.contains("INVALID_GROUPID")) {
					ToastUtil.toastMessage(fragment.getActivity(),
							fragment.getString(R.string.invalid_group));
				} else if (response.contains("INVALID_SCREEN")) {
					ToastUtil.toastMessage(fragment.getActivity(),
							fragment.getString(R.string.invalid_screen));
				} else if (response.contains("TIMEOUT")) {
					ToastUtil.toastMessage(fragment.getActivity(),
							fragment.getString(R.string.timeout));
				} else if (response.contains("USER_DISABLED")) {
					// 用户已经被禁用了
					ToastUtil.toastMessage(fragment.getActivity(),
							fragment.getString(R.string.user_disabled));
				} else if (response.contains("NO_PERMISSION")) {
					// 账号尚未加入该圈子
					DialogUtil.showMessageByDialog(fragment.getActivity(),
							null, "尚未加入该圈子",
							new EmptyClickListener(this), null);
				} else {
					ToastUtil.toastMessage(fragment.getActivity(),
							fragment.getString(R.string.service_invoke_exception));
				}
			}
		} else {
			// Failures that are not GCHttpResponseException get the generic service-error message.
			ToastUtil.toastMessage(fragment.getActivity(),
					fragment.getString(R.string.service_invoke_exception));
		}
		// Reached on every failure path, so the user can resend after any error.
		fragment.sendButton.setEnabled(true);
		fragment.hideLoading();
	}

}
