/*
 * Opens TopicRepliesActivity for one pinned notice row in the group header, passing the notice's
 * thread id and the group id of the header's GroupFragment. Each added notice row gets its own
 * instance.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.IntentUtil;

class NoticeClickListener implements View.OnClickListener {

	final Thread thread;
	final GroupHeaderHolder holder;
	
	NoticeClickListener(GroupHeaderHolder holder,Thread thread)
	{
		this.thread = thread;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putLong("threadId", thread.thread_id);
		bundle.putLong("groupId", holder.fragment.groupId);
		IntentUtil.redirectToNext(holder.fragment.getActivity(), TopicRepliesActivity.class, bundle);
	}
}
