/*
 * Receives one page of recent replies and feeds it into NewRepliesFragment. On success
 * appendReplies decides what to show; on failure loading ends with false and a fixed message is
 * toasted.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.LastReplies;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class NewRepliesLoadHandler extends GsonHttpResponseHandler {
	final NewRepliesFragment fragment;
	/**
	 * The version captured when the request was made, handed back unchanged to appendData with
	 * this page.
	 */
	final long version;

	NewRepliesLoadHandler(NewRepliesFragment fragment, Type type, long version) {
		super(type);
		this.fragment = fragment;
		this.version = version;
	}

	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (LastReplies) result);
	}

	@Override
	public void onSuccess(Object result) {
		appendReplies((LastReplies) result);
	}

	public void handleFailure(Throwable error, LastReplies result) {
		fragment.finishLoadData(false);
		ToastUtil.toastMessageWithId(fragment.getActivity(),
				2131427515);
	}

	/**
	 * The footer check runs before the null check. For example, a null first page with an empty
	 * adapter both shows footerView4's "nothing" text and ends loading with true. An empty but
	 * non-null page shows the text and is still appended.
	 */
	public void appendReplies(LastReplies result) {
		if (fragment.getAdapter() != null
				&& fragment.getAdapter().getCount() == 0
				&& (result == null || result.size() == 0)) {
			fragment.footerView4.findViewById(R.id.txtNothing)
					.setVisibility(View.VISIBLE);
		}
		if (result == null) {
			fragment.finishLoadData(true);
			return;
		}
		fragment.appendData(0, result.getLastReplies(), version);
	}
}
