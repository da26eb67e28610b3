/*
 * Receives one page of invites and feeds it into InviteListFragment. On success appendInvites
 * decides what to show; on failure loading ends with false and a fixed message is toasted.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.InviteList;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class InviteListLoadHandler extends GsonHttpResponseHandler {
	final InviteListFragment fragment;
	/**
	 * The version captured when the request was made, handed back unchanged to appendData with
	 * this page.
	 */
	final long version;
	
	InviteListLoadHandler(InviteListFragment fragment, Type type, long version) {
		super(type);
		this.fragment = fragment;
		this.version = version;
	}

	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (InviteList) result);
	}

	@Override
	public void onSuccess(Object result) {
		appendInvites((InviteList) result);
	}
	
	public void handleFailure(Throwable error, InviteList result) {
		fragment.finishLoadData(false);
		ToastUtil.toastMessageWithId(fragment.getActivity(),
				2131427515);
	}

	/**
	 * The footer check runs before the null check. For example, a null first page with an empty
	 * adapter both shows footerView3's "nothing" text and ends loading with true. An empty but
	 * non-null page shows the text and is still appended.
	 */
	public void appendInvites(InviteList result) {
		if (fragment.getAdapter() != null
				&& fragment.getAdapter().getCount() == 0
				&& (result == null || result.size() == 0)) {
			fragment.footerView3.findViewById(R.id.txtNothing)
					.setVisibility(View.VISIBLE);
		}
		if (result == null) {
			fragment.finishLoadData(true);
			return;
		}
		fragment.appendData(0, result.getInvites(), version);
	}
}
