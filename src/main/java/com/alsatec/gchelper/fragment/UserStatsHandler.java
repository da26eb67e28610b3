/*
 * Handles the user-stats request that UserInfoViewHolder.loadUserStats starts. A non-null
 * UserStats is stored on the holder, which turns on the background long press, and is shown
 * through setUserStats. A failure is logged and, like a null body, shows a request_fail toast.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.UserStats;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

class UserStatsHandler extends GsonHttpResponseHandler {
	
	UserStatsHandler(UserInfoViewHolder viewHolder, Type type) {
		super(type);
		this.viewHolder=viewHolder;
	}

	final UserInfoViewHolder viewHolder;

	@Override
	public void onFailure(Throwable t, Object errorResponse) {
		handleFailure(t, (UserStats)errorResponse);	
	}

	@Override
	public void onSuccess(Object response) {
		handleSuccess((UserStats)response);
	}

	public void handleFailure(Throwable t, UserStats errorResponse) {	
		// Logs the throwable's message under the PersonFragment tag before the toast.
		GPlusLogUtil.e("PersonFragment",t.getMessage());
		ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(), R.string.request_fail);
	}

	public void handleSuccess(UserStats response) {
		// This check is needed because setUserStats reads the counts with no null check.
		if (response == null) {
			ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(), R.string.request_fail);
			return;
		}
		// Assigned before display because onLongClick tests this field to allow the theme list.
		viewHolder.userStats = response;
		viewHolder.setUserStats(response);
	} 

}
