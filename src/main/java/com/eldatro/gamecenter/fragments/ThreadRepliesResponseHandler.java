/*
 * Receives one page of replies for a topic. If the fragment's thread is already loaded, the page
 * is appended at once. Otherwise the page is parked in pendingRunnable, which
 * ThreadResponseHandler2 posts after the thread arrives. A failure ends loading with false.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReplies;

import java.lang.reflect.Type;

class ThreadRepliesResponseHandler extends GsonHttpResponseHandler<ThreadReplies>
{
	final TopicFragment fragment;
	final long groupId;

	ThreadRepliesResponseHandler(TopicFragment fragment, Type type, long groupId)
	{
		super(type);
		this.fragment = fragment;
		this.groupId = groupId;
	}

	@Override
	public void onSuccess(ThreadReplies results)
	{
		if (fragment.thread != null)
		{
			// The totalSize and the list come from the same response, and groupId is the value
			// captured when the request was made.
			fragment.appendData(results.totalSize, results.getThreadReplies(), groupId);
		}
		else
		{
			// thread not loaded yet: append once it arrives
			fragment.pendingRunnable = new AppendRepliesRunnable(this, results);
		}
	}

	@Override
	public void onFailure(Throwable e, ThreadReplies rs)
	{
		fragment.finishLoadData(false);
	}
}
