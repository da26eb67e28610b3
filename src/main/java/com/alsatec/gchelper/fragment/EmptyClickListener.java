/*
 * Click listener whose onClick does nothing; it keeps the SubmitCommentResponseHandler it was
 * constructed with in host.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final SubmitCommentResponseHandler host;

	EmptyClickListener(SubmitCommentResponseHandler submitCommentResponseHandler) {
		host = submitCommentResponseHandler;
	}

	@Override
	public void onClick(View v) {
	}
}
