/*
 * Applies the answer to a thread deletion. On success it copies the returned status and desc into
 * the fragment's thread and rebinds the header. Both outcomes hide the loading state, and a
 * failure also shows a toast.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class DeleteThreadResponseHandler extends GsonHttpResponseHandler<Thread>
{
	final DeleteThreadClickListener listener;

	DeleteThreadResponseHandler(DeleteThreadClickListener listener, Type type)
	{
		super(type);
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable e, Thread rs)
	{
		listener.holder.topicFragment.hideLoading();
		ToastUtil.toastMessageWithId(listener.holder.topicFragment.getActivity(), R.string.toast_thread_reply_failed);
	}

	@Override
	public void onSuccess(Thread results)
	{
		listener.holder.topicFragment.thread.status = results.status;
		listener.holder.topicFragment.thread.desc = results.desc;
		// Rebinding reruns setGroupInfo, which shows the delete button only while status is 0, so
		// a changed status hides it.
		listener.holder.bindData(listener.holder.topicFragment.thread);

		listener.holder.topicFragment.hideLoading();
	}
}
