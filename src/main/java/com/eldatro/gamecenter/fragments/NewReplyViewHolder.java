/*
 * Binds one LastReply to a row view and handles taps on that row. bindData fills the text views
 * and keeps the reply. A tap opens the topic or reply screen chosen by the reply type, then sends
 * a PUT to delete that item, and DeleteNewReplyHandler refreshes the fragment when it returns.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.ReplyRepliesActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.person.LastReply;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;

class NewReplyViewHolder extends AutomaticViewHolder implements
		View.OnClickListener {

	/**
	 * Set by bindData and read by onClick and deleteNewReply, so the holder must be bound before
	 * any tap.
	 */
	LastReply reply;
	final NewRepliesFragment fragment;

	@Res
	TextView txtContent;

	@Res
	TextView txtTitle;

	@Res
	TextView txtTime;

	@Res
	TextView txtReplyContent;

	@Res
	TextView txtUserName;

	public NewReplyViewHolder(NewRepliesFragment fragment, View convertView) {
		super(convertView);
		this.fragment = fragment;
		convertView.setOnClickListener(this);
	}

	void bindData(LastReply reply) {
		this.reply = reply;
		// Only type 1 items show a title; every other type hides the title view, so a reused row
		// keeps no earlier title.
		if (reply.getType() == 1) {
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(reply.getTitle());
		} else {
			txtTitle.setVisibility(View.GONE);
		}
		txtContent.setText(EmotionUtil.formatEmotions(reply.getDesc()));
		txtReplyContent.setText(EmotionUtil.formatEmotions(reply.getReply()));
		txtUserName.setText(reply.getReplyName() + "：");
		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(reply
				.getCreateTime()));
	}

	@Override
	public void onClick(View v) {
		if (v == root) {
			Bundle bundle = new Bundle();
			if (reply.getType() == 1) {
				bundle.putLong("threadId", reply.getThreadId());
				bundle.putBoolean("SHOW_GROUP_BUTTON", true);
				IntentUtil.redirectToNext(fragment.getActivity(),
						TopicRepliesActivity.class, bundle);
			} else if (reply.getType() == 2) {
				Intent intent = new Intent(fragment.getActivity(),
						ReplyRepliesActivity.class);
				// The reply screen starts with no history, so it leaves the back stack once the
				// user navigates away from it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.putExtra("replyId", reply.getReplyId());
				intent.putExtra("showTopicButton", true);
				fragment.startActivity(intent);
			}
			// The delete runs after the navigation branch for every type, including types other
			// than 1 and 2 that open no screen.
			deleteNewReply();
		}
	}

	void deleteNewReply() {
		fragment.showLoading();
		String url = ServiceHost.getInstance().getDeleteNewReplyUrl(
				reply.getItemId());
		GCAsyncHttpClient.getInstance().put(url,
				new DeleteNewReplyHandler(this, String.class));
	}
}
