/*
 * Handles a page of threads for a GroupFragment, appending them to its list under the groupId
 * captured when the request was made. Failures end the load unsuccessfully and log a message.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

class ThreadsHandler extends GsonHttpResponseHandler
{

	final long groupId;
	final GroupFragment fragment;
	
	ThreadsHandler(GroupFragment fragment,Type type,long groupId) {
		super(type);
		this.fragment = fragment;
		this.groupId = groupId;
	}

	@Override
	public void onFailure(Throwable error, Object obj) {
		onThreadsFailed(error, (Threads) obj);
	}

	@Override
	public void onSuccess(Object obj) {
		onThreadsLoaded((Threads) obj);
	}

	public void onThreadsFailed(Throwable error, Threads threads) {
		fragment.finishLoadData(false);
		GPlusLogUtil.e(GroupFragment.TAG, "no found!");
	}

	public void onThreadsLoaded(Threads results) {
		// A null body is treated like a failure: loading ends with false and nothing is appended.
		if (results == null) {
			fragment.finishLoadData(false);
			return;
		}
		fragment.appendData(0, results.getThreadReplies(), groupId);
	}

	@Override
	public void onFinish() {
		
	}
	
}
