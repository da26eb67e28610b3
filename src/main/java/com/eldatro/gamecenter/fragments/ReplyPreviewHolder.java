/*
 * Binds one ThreadReply into a compact row showing the author's name, a role badge, the time and
 * emoticon-formatted text. Tapping the avatar or name opens the author's homepage, and tapping
 * elsewhere on the row shows the fragment's quote prompt naming that author. onClick reads the
 * reply stored by bindData, so bindData must run before the row can be clicked.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.RoundImageView;

class ReplyPreviewHolder extends AutomaticViewHolder implements View.OnClickListener
{
	final ReplyFragment replyFragment;
	ThreadReply reply;

	@Res RoundImageView imgUserIcon;
	@Res ImageView imgAdminIcon;
	@Res TextView txtUserName;
	@Res TextView txtContent;
	@Res TextView txtTime;

	public ReplyPreviewHolder(ReplyFragment context, View root)
	{
		super(root);
		this.replyFragment = context;

		root.setOnClickListener(this);
		imgUserIcon.setOnClickListener(this);
		txtUserName.setOnClickListener(this);
	}

	void bindData(ThreadReply reply)
	{
		this.reply = reply;

		// Badge rule: with no group the badge is hidden; an administrator gets the administrator
		// image, a vice administrator gets the vice image, and anyone else gets no badge. The
		// administrator check runs first, so it wins if both would match.
		if (replyFragment.group != null)
		{
			imgAdminIcon.setVisibility(View.VISIBLE);
			if (replyFragment.group.isAdministrator(reply.getUserid()))
			{
				imgAdminIcon.setImageResource(R.drawable.room_administrator);
			}
			else if (replyFragment.group.isViceAdministrator(reply.getUserid()))
			{
				imgAdminIcon.setImageResource(R.drawable.room_viceadministrator);
			}
			else
			{
				imgAdminIcon.setVisibility(View.GONE);
			}
		}
		else
		{
			imgAdminIcon.setVisibility(View.GONE);
		}

		txtUserName.setText(reply.getNickname());

		// The time is shown as an interval derived from the reply's creation date.
		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(reply.getCreate_date()));

		txtContent.setText(EmotionUtil.formatEmotions(reply.getDesc()));
	}

	@Override
	public void onClick(View v)
	{
		if (v == imgUserIcon || v == txtUserName)
		{
			Bundle bundle = new Bundle();
			bundle.putString("uid", reply.getUserid());
			IntentUtil.redirectToNext(replyFragment.getActivity(), PersonHomepageActivity.class, bundle);
		}
		else if (v == root)
		{
			replyFragment.quoteText.setVisibility(View.VISIBLE);
			replyFragment.quoteText.setText(replyFragment.getString(R.string.prompt_reply_someone, reply.getNickname()));
		}
	}
}
