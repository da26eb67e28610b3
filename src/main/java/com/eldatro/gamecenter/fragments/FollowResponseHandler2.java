/*
 * Completes a follow or unfollow request started by FollowerViewHolder.follow; the follow flag
 * records which action was sent. On success the follower's status and the row checkbox are set to
 * match the flag. On failure the checkbox keeps the pre-tap state that follow() restored. Both
 * paths toast a message chosen by the flag and hide the loading indicator.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class FollowResponseHandler2 extends GsonHttpResponseHandler {
	final FollowerViewHolder viewHolder;
	final boolean follow;
	FollowResponseHandler2(FollowerViewHolder viewHolder, Type type, boolean follow) {
		super(type);
		this.viewHolder = viewHolder;
		this.follow = follow;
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
		// Failure is logged under the fragment's tag, with the error's message.
		GPlusLogUtil.e("FollowListFragment", error.getMessage());
		ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(),
				follow ? 2131428032 : 2131428034);
		viewHolder.fragment.hideLoading();
	}
	
	public void handleSuccess(String result) {
		// Status 1 is stored for a completed follow and 0 for a completed unfollow.
		viewHolder.follower.setFollowStatus(follow ? 1 : 0);
		viewHolder.btnFollowMe.setChecked(follow);
		ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(),
				follow ? 2131428031 : 2131428033);
		viewHolder.fragment.hideLoading();
	}

}
