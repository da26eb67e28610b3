/*
 * Stores the loaded group on the fragment. For a non-null group it also takes the group's id as
 * groupId, refreshes the adapter when rows exist, and finishes group loading. A failure only shows
 * a no-network toast.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class UserGroupResponseHandler2 extends GsonHttpResponseHandler<UserGroup>
{
	final TopicFragment fragment;

	UserGroupResponseHandler2(TopicFragment fragment, Type type)
	{
		super(type);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserGroup results)
	{
		// The group is assigned even when the result is null, so an earlier group is cleared, and
		// both groupId and finishLoadGroupInfo are left untouched.
		fragment.group = results;
		// An empty body gives no group, so no reply fragment can be made.
		if (results == null)
		{
			return;
		}
		fragment.groupId = results.getId();

		// The adapter is notified only when there is at least one row and an adapter exists, so
		// visible rows can be redrawn with the new group.
		if (fragment.getCount() > 0)
		{
			if (fragment.getAdapter() != null)
			{
				fragment.getAdapter().notifyDataSetChanged();
			}
		}
		fragment.finishLoadGroupInfo();
	}

	@Override
	public void onFailure(Throwable e, UserGroup rs)
	{
		ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.toast_no_network_connection);
	}
}
