/*
 * Receives one page of replies for a thread and hands its total size, reply list and the requested
 * thread id to the comments fragment's appendData. A null reply or any failure instead ends
 * loading with false.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReplies;

import java.lang.reflect.Type;

class ThreadRepliesResponseHandler extends GsonHttpResponseHandler {
	final HandbookPagerCommentsFragment fragment;
	final long threadId;

	ThreadRepliesResponseHandler(HandbookPagerCommentsFragment fragment,
			Type type, long threadId) {
		super(type);
		this.fragment = fragment;
		// Stored at request time and passed back to appendData with the replies.
		this.threadId = threadId;
	}

	@Override
	public void onSuccess(Object response) {
		appendReplies((ThreadReplies) response);
	}

	@Override
	public void onFailure(Throwable e, Object errorResponse) {
		handleFailure(e, (ThreadReplies) errorResponse);
	}

	public void appendReplies(ThreadReplies replies) {
		if (replies == null) {
			fragment.finishLoadData(false);
			return;
		}
		fragment.appendData(replies.totalSize, replies.getThreadReplies(),
				threadId);
	}

	public void handleFailure(Throwable e, ThreadReplies replies) {
		fragment.finishLoadData(false);
	}
}
