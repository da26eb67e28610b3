/*
 * Runs when a thread deletion is confirmed. It sends a PUT with body "1" to the update URL built
 * from the fragment's threadId, and DeleteThreadResponseHandler receives the parsed Thread.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.UnsupportedEncodingException;

class DeleteThreadClickListener implements View.OnClickListener
{
	final TopicHeaderHolder holder;

	DeleteThreadClickListener(TopicHeaderHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			holder.topicFragment.getHttpClient().put(holder.topicFragment.getActivity(),
					ServiceHost.getInstance().getUpdateThreadUrl(holder.topicFragment.threadId), "1",
					new DeleteThreadResponseHandler(this, Thread.class));
			// Loading is shown only after put returns without throwing, so an encoding failure
			// skips it and goes straight to the failure toast.
			holder.topicFragment.showLoading();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			ToastUtil.toastMessageWithId(holder.topicFragment.getActivity(), R.string.toast_thread_reply_failed);
		}
	}
}
