/*
 * Routes the user-stats reply for HomeTabPersonFragment. A loaded UserStats is stored on the
 * fragment and bound to its views, and a failure logs the exception message under the fragment's
 * TAG and shows the connect_error toast.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.UserStats;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

class UserStatsResponseHandler extends GsonHttpResponseHandler {
	final HomeTabPersonFragment fragment;

	UserStatsResponseHandler(HomeTabPersonFragment r, Type type) {
		super(type);
		fragment = r;
	}
	@Override
	public void onFailure(Throwable arg0, Object arg1) {
		onUserStatsFailed(arg0, (UserStats)arg1);
	}
	@Override
	public void onSuccess(Object arg0) {
		onUserStatsLoaded((UserStats) arg0);
	}

	public void onUserStatsFailed(Throwable e, UserStats errorResponse) {
		GPlusLogUtil.e(fragment.TAG, e.getMessage());
		ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.connect_error);
	}

	public void onUserStatsLoaded(UserStats userStats) {
		// The stats are stored before binding, so the fragment keeps the last loaded stats after
		// its views are filled.
		fragment.userStats = userStats;
		fragment.bindUserStats(userStats);
	}
}
