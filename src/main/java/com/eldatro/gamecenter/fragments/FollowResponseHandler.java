/*
 * Handles the server reply for follow and invite requests sent from the profile header. Success
 * shows a toast naming the user, swaps the follow button for the invite button and bumps the
 * displayed follower count. Failure logs the error and shows a connection toast. Both paths hide
 * the loading indicator that the request starter showed.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class FollowResponseHandler extends GsonHttpResponseHandler {
	final ProfileHeaderHolder holder;

	FollowResponseHandler(ProfileHeaderHolder holder, Type type) {
		super(type);
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable error, Object content) {
		showFollowError(error, (String) content);
	}

	@Override
	public void onSuccess(Object json) {
		onFollowSucceeded((String) json);
	}

	public void showFollowError(Throwable error, String json) {
		GPlusLogUtil.e("PersonHomepageFragment", error.getMessage());
		ToastUtil.toastMessageWithId(holder.fragment.getActivity(),
				R.string.connection_no_available);
		holder.fragment.hideLoading();
	}

	public void onFollowSucceeded(String json) {
		if (holder.user != null) {
			ToastUtil.toastMessage(holder.fragment.getActivity(), holder.fragment
					.getString(R.string.follow_successfully,
							holder.user.getName()));
			holder.btnFollow.setVisibility(View.GONE);
			holder.btnInvite.setVisibility(View.VISIBLE);

			// Increments the cached stats locally so the fan count updates without a reload, e.g.
			// 41 becomes 42.
			holder.userStats
					.setTotal_follower(holder.userStats.getTotal_follower() + 1);
			holder.txtFansNum.setText(StringUtil.formatReplyNum(holder.userStats
					.getTotal_follower()));
		}
		holder.fragment.hideLoading();
	}
}
