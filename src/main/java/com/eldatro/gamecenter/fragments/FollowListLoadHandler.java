/*
 * Receives one page of followers and feeds it into FollowListFragment. On success appendFollowers
 * decides what to show; on failure loading ends with false and a fixed message is toasted.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.FollowerList;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class FollowListLoadHandler extends GsonHttpResponseHandler {
	final FollowListFragment fragment;
	/**
	 * The version captured when the request was made, handed back unchanged to appendData with
	 * this page.
	 */
	final long version;
	
	FollowListLoadHandler(FollowListFragment fragment, Type type, long version) {
		super(type);
		this.fragment = fragment;
		this.version = version;
	}
	
	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (FollowerList) result);
	}

	@Override
	public void onSuccess(Object result) {
		appendFollowers((FollowerList) result);
	}
	
	public void handleFailure(Throwable error, FollowerList result) {
		fragment.finishLoadData(false);
		ToastUtil.toastMessageWithId(fragment.getActivity(), 2131427515);
	}
	
	/**
	 * The footer check runs before the null check. For example, a null first page with an empty
	 * adapter both shows the "nothing" text and ends loading with true. An empty but non-null page
	 * shows the text and is still passed to appendData.
	 */
	public void appendFollowers(FollowerList result) {
		if (fragment.getAdapter() != null && fragment.getAdapter().getCount() == 0
				&& (result == null || result.size() == 0)) {
			fragment.footerView2.findViewById(R.id.txtNothing)
					.setVisibility(View.VISIBLE);
		}
		if (result == null) {
			fragment.finishLoadData(true);
			return;
		}
		fragment.appendData(0, result.getFollowerList(), version);
	}
}
