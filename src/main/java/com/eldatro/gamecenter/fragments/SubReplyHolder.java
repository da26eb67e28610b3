/*
 * Shows one of the two sub-reply previews under a topic reply. TopicReplyHolder creates one over
 * replyItem1 and one over replyItem2, toggles them with setVisibility and fills them with
 * bindData. Tapping the avatar or name opens the poster's homepage, passing their user id under
 * "uid". The admin badge depends on the fragment's group, which may be null.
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
import com.eldatro.gamecenter.widget.RoundImageView;

class SubReplyHolder extends AutomaticViewHolder implements View.OnClickListener {
	@Res(R.id.imgUserIcon)
	RoundImageView imgUserIcon;
	@Res(R.id.txtUserName)
	TextView txtUserName;
	@Res(R.id.txtContent)
	TextView txtContent;
	@Res(R.id.txtTime)
	TextView txtTime;
	@Res(R.id.imgAdminIcon)
	ImageView imgAdminIcon;
	final TopicReplyHolder holder;
	ThreadReply reply;
	/**
	 * 1 or 2, as passed by TopicReplyHolder for replyItem1 and replyItem2.
	 */
	int index;

	SubReplyHolder(TopicReplyHolder holder, View root, int index) {
		super(root);
		this.holder = holder;
		this.index = index;
		// Listeners are set once. onClick reads whichever reply was bound last, so rebinding
		// retargets the click without new listeners.
		imgUserIcon.setOnClickListener(this);
		txtUserName.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == imgUserIcon || v == txtUserName) {
			Bundle bundle = new Bundle();
			bundle.putString("uid", reply.getUserid());
			IntentUtil.redirectToNext(holder.fragment.getActivity(),
					PersonHomepageActivity.class, bundle);
		}
	}

	void setVisibility(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden preview takes no space in the row.
		root.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void bindData(ThreadReply reply) {
		this.reply = reply;
		// With no group the badge is hidden. Otherwise administrators and vice-administrators get
		// different icons, and anyone else gets no badge.
		if (holder.fragment.group == null)
			imgAdminIcon.setVisibility(View.GONE);
		else {
			imgAdminIcon.setVisibility(View.VISIBLE);
			if (holder.fragment.group.isAdministrator(reply.getUserid()))
				imgAdminIcon.setImageResource(R.drawable.icon_support);
			else if (holder.fragment.group.isViceAdministrator(reply.getUserid()))
				imgAdminIcon.setImageResource(2130837744);
			else
				imgAdminIcon.setVisibility(View.GONE);
		}
		txtUserName.setText(reply.getNickname());
		txtTime.setText(StringUtil
				.formatTimeIntevalViaPublishTime(reply.getCreate_date()));
		txtContent.setText(EmotionUtil.formatEmotions(reply.getDesc()));
	}
}
