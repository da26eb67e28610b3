/*
 * Handles the reply to submitting an entered refer code. Both paths first send an EventHub event.
 * A failure then shows a message derived from the reply body. A success toasts, marks the fragment
 * submitted, saves the code for the current uid and shows it. The code comes in through the
 * constructor because the success body is not read.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.event.EventHub.EventBuilder;
import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class SubmitReferCodeHandler extends GsonHttpResponseHandler {
	final InvitedActivationCodeFragment fragment;
	final String referCode;
	
	SubmitReferCodeHandler(InvitedActivationCodeFragment fragment, Type type, SaveCacheHandler handler,
			String referCode) {
		super(type, handler);
		this.fragment = fragment;
		this.referCode = referCode;
	}
	
	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (String) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleSuccess((String) result);
	}
	
	public void handleFailure(Throwable error, String result) {
		new EventBuilder("p.zd.fail", 1).desc("s").send();
		// "INVALID_REFER_CODE" gets its own message, any other non-empty body is shown verbatim,
		// and a null or empty body falls back to a fixed message.
		if (!StringUtil.isEmptyOrNull(result)) {
			if ("INVALID_REFER_CODE".equals(result)) {
				ToastUtil.toastMessageWithId(fragment.getActivity(),
						2131427794);
			} else {
				ToastUtil.toastMessage(fragment.getActivity(), result);
			}

		} else {
			ToastUtil.toastMessageWithId(fragment.getActivity(),
					2131427793);
		}
	}
	
	public void handleSuccess(String result) {
		new EventBuilder("p.zd.ok", 1).desc("s").send();
		ToastUtil
				.toastMessageWithId(fragment.getActivity(),
						2131427786);
		// The code is saved in shared preferences under the current uid before it is shown as the
		// result.
		fragment.submitting = true;
		SharedPerferencesUtils.setRefercode(AppContent.getInstance().getUid(), referCode);
		fragment.showReferResult(referCode);
	}
}
