/*
 * Applies the server's answer to a reply deletion. On success it copies enabled and desc from the
 * returned reply into the holder's reply and hides the loading state. On failure it hides the
 * loading state and shows a toast.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class UpdateReplyResponseHandler extends GsonHttpResponseHandler<ThreadReply>
{
	final DeleteReplyClickListener listener;

	UpdateReplyResponseHandler(DeleteReplyClickListener listener, Type type)
	{
		super(type);
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable e, ThreadReply rs)
	{
		listener.holder.replyFragment.hideLoading();
		ToastUtil.toastMessageWithId(listener.holder.replyFragment.getActivity(), R.string.toast_thread_reply_failed);
	}

	@Override
	public void onSuccess(ThreadReply results)
	{
		// Only the model is updated here; the holder's views show the new text the next time
		// bindData runs.
		listener.holder.reply.enabled = results.enabled;
		listener.holder.reply.setDesc(results.getDesc());
		listener.holder.replyFragment.hideLoading();
	}
}
