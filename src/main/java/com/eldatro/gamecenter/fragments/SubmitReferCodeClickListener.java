/*
 * Submit-button handler for a refer code. It records a click count under a fixed key with the
 * current time in milliseconds, then asks the fragment to submit the code.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class SubmitReferCodeClickListener implements View.OnClickListener {
	final InvitedActivationCodeFragment fragment;
	
	SubmitReferCodeClickListener(InvitedActivationCodeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		AppContent
				.getInstance()
				.getGameInfoSqlite()
				.updateButtonClickCount(
						"rc.tj",
						String.valueOf(Calendar.getInstance()
								.getTimeInMillis()));
		fragment.submitReferCode();
	}
}
