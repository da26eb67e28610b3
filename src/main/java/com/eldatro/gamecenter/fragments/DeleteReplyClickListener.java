/*
 * Runs when a reply deletion is confirmed. It shows the fragment's loading state, then sends a PUT
 * with body "1" to the reply's update URL. UpdateReplyResponseHandler receives the parsed reply
 * and hides the loading state again.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.ThreadReply;

import java.io.UnsupportedEncodingException;

class DeleteReplyClickListener implements View.OnClickListener
{
	final ReplyViewHolder holder;

	DeleteReplyClickListener(ReplyViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		holder.replyFragment.showLoading();
		try
		{
			holder.replyFragment.getHttpClient().put(holder.replyFragment.getActivity(),
					ServiceHost.getInstance().getUpdateThreadReplyUrl(holder.reply.getReply_id()), "1",
					new UpdateReplyResponseHandler(this, ThreadReply.class));
		}
		catch (UnsupportedEncodingException e)
		{
			// An encoding failure is only printed; no request is sent and no toast is shown.
			e.printStackTrace();
		}
	}
}
