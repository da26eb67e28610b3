/*
 * Handles a loaded thread. It stores the thread on the fragment, binds the header, shows the
 * title, fills groupId if unset and finishes thread loading. It then posts any reply page parked
 * by ThreadRepliesResponseHandler, so those replies are appended only after the thread exists. A
 * failure only shows a no-network toast.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class ThreadResponseHandler2 extends GsonHttpResponseHandler<Thread>
{
	final TopicFragment fragment;

	ThreadResponseHandler2(TopicFragment fragment, Type type)
	{
		super(type);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Thread results)
	{
		// The thread is assigned before bindData, because setGroupInfo reads it from the fragment.
		fragment.thread = results;
		fragment.header.bindData(fragment.thread);

		fragment.showThreadTitle();
		// A groupId of 0 means no group is known yet. It is taken from the thread before
		// finishLoadThread.
		if (fragment.groupId == 0)
		{
			fragment.groupId = fragment.thread.getGroup_id();
		}
		fragment.finishLoadThread();

		if (fragment.pendingRunnable != null)
		{
			// Posting instead of calling run queues the append on refreshHandler, so it runs after
			// this callback returns.
			fragment.refreshHandler.post(fragment.pendingRunnable);
		}
	}

	@Override
	public void onFailure(Throwable e, Thread rs)
	{
		ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.toast_no_network_connection);
	}
}
