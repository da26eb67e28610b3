/*
 * Receives the UserGroup for a GroupFragment, stores it on the fragment and starts loading the
 * next page if idle. Failures are only logged, leaving fragment.group unchanged.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.Map;

class GroupInfoHandler extends GsonHttpResponseHandler
{
	final GroupFragment fragment;
	
	GroupInfoHandler(GroupFragment fragment,Type type) {
		super(type);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, Object obj) {
		onGroupFailed(error, (UserGroup) obj);
	}

	@Override
	public void onSuccess(Object obj) {
		onGroupLoaded((UserGroup) obj);
	}

	public void onGroupFailed(Throwable error, UserGroup group) {
		GPlusLogUtil.e(GroupFragment.TAG, error.getMessage());
	}

	public void onGroupLoaded(UserGroup result) {
		fragment.group = result;
		fragment.loadNextPageIfIdle();
		// If the wakeful service tracks updates for this group, the flag is cleared and the
		// circle's access time for the current user is saved locally as the current time in
		// milliseconds. A null map or a missing entry skips this.
		Map<Long, Boolean> map = GCWakefulService.getUserCircleUpdates();
		if(map != null && map.containsKey(fragment.groupId))
		{
			map.put(fragment.groupId, false);
			AppContent.getInstance()
			.getMyCirclesSqlite().updateOneCircleAccessTime(
					AppContent.getInstance().getUid(),
					String.valueOf(fragment.groupId),
					System.currentTimeMillis());
		}
	}
	
}
