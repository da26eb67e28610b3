/*
 * Reads the list of campaigns the user has joined, for the invited-activation-code screen. A
 * failed request, or a missing or empty list, resets the submit button's label to a fixed string.
 * Otherwise a non-empty refer code on the first campaign marks the fragment as submitted and shows
 * that code. The button is looked up in fragment.rootView, so that view must already be inflated
 * when the reply arrives.
 */
package com.eldatro.gamecenter.fragments;

import android.widget.Button;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.CampaignJoinedList;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

class CampaignJoinedHandler extends GsonHttpResponseHandler {
	final InvitedActivationCodeFragment fragment;
	
	CampaignJoinedHandler(InvitedActivationCodeFragment fragment, Type type) {
		super(type);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (CampaignJoinedList) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleCampaigns((CampaignJoinedList) result);
	}
	
	public void handleFailure(Throwable error, CampaignJoinedList result) {
		GPlusLogUtil.e("", "loadMyReferCode---erroe");

		Button mBtnSubmit = (Button) fragment.rootView
				.findViewById(R.id.btnReferenceSubmit);
		mBtnSubmit.setText(2131427784);
	}
	
	public void handleCampaigns(CampaignJoinedList result) {
		if (result == null || result.getCampaigns() == null
				|| result.getCampaigns().isEmpty()) {
			Button mBtnSubmit = (Button) fragment.rootView
					.findViewById(R.id.btnReferenceSubmit);
			mBtnSubmit.setText(2131427784);

		} else {
			// Only the first campaign is checked. A null or empty refer_code there leaves the
			// screen as it is.
			if (!StringUtil
					.isEmptyOrNull(result.get(0).refer_code)) {
				// submitting is set before showReferResult runs, in the same order
				// SubmitReferCodeHandler uses after a successful submit.
				fragment.submitting = true;
				fragment.showReferResult(result.get(0).refer_code);
			}
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
}
