/*
 * Receives the user's statistics and passes them to the holder, which updates the counters, the
 * follow or invite buttons and the join date. A failure logs the message and shows a
 * connection-unavailable toast.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.UserStats;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class UserStatsResponseHandler extends GsonHttpResponseHandler {
	final ProfileHeaderHolder holder;

	UserStatsResponseHandler(ProfileHeaderHolder holder, Type type) {
		super(type);
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable error, Object content) {
		showUserStatsError(error, (UserStats) content);
	}

	@Override
	public void onSuccess(Object json) {
		applyUserStats((UserStats) json);
	}

	public void showUserStatsError(Throwable error, UserStats json) {
		GPlusLogUtil.e("PersonHomepageFragment", error.getMessage());
		ToastUtil.toastMessageWithId(holder.fragment.getActivity(),
				R.string.connection_no_available);
	}

	public void applyUserStats(UserStats json) {
		// setUserStats stores the same reference again; holder.userStats is what the album click
		// and long-click handlers check before using counts.
		holder.userStats = json;
		holder.setUserStats(json);
	}
}
