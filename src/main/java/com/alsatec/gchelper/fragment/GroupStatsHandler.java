/*
 * Receives GroupStats for one UserGroup requested by GroupItemHolder. A non-null result is cached
 * on the group, so later binds skip the request, and is passed to the holder, which displays it
 * only if still bound to that group. Failures are ignored.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.GroupStats;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.lang.reflect.Type;

class GroupStatsHandler extends GsonHttpResponseHandler {

	final GroupItemHolder holder;
	final UserGroup group;

	GroupStatsHandler(GroupItemHolder holder, Type type, UserGroup group) {
		super(type);
		this.holder = holder;
		this.group = group;
	}

	@Override
	public void onFailure(Throwable error, Object obj) {
		handleStatsFailure(error, (GroupStats) obj);
	}

	@Override
	public void onSuccess(Object obj) {
		handleStats((GroupStats) obj);
	}

	public void handleStatsFailure(Throwable error, GroupStats stats) {
	}

	public void handleStats(GroupStats obj) {
		if (obj != null) {
			group.setGroupStats(obj);
			holder.setStats(group, obj);
		}
	}

}
