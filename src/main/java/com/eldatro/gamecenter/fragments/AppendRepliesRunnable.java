/*
 * Defers appending one page of thread replies: run passes the stored total size and reply list,
 * plus the group id held by the handler, to the handler's fragment through appendData.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.model.group.ThreadReplies;

class AppendRepliesRunnable implements Runnable
{
	final ThreadRepliesResponseHandler handler;
	final ThreadReplies replies;

	AppendRepliesRunnable(ThreadRepliesResponseHandler handler, ThreadReplies replies)
	{
		super();
		this.handler = handler;
		this.replies = replies;
	}

	@Override
	public void run()
	{
		handler.fragment.appendData(replies.totalSize, replies.getThreadReplies(), handler.groupId);
	}
}
