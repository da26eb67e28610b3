/*
 * Binds one discussion thread to a list row and opens its reply screen on tap. bindData must run
 * before a tap, because onClick packs the thread it last stored, the GroupFragment's groupId and,
 * when non-null, its group into a Bundle for TopicRepliesActivity.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.NetImageView;
import com.alsatec.gchelper.R;

class ThreadViewHolder extends AutomaticViewHolder implements
		View.OnClickListener {
	@Res(R.id.txt_top_name)
	private TextView txtUserName;
	@Res(R.id.txt_time)
	private TextView txtTime;
	@Res(R.id.txt_reply_count)
	private TextView txtReplyCount;
	/**
	 * 图片
	 */
	@Res(R.id.img)
	private NetImageView img;
	@Res(R.id.tv_content)
	private TextView txtContent;
	@Res(R.id.img_boutique)
	private ImageView imgBoutique;
	@Res(R.id.txt_topic_name)
	private TextView txtTopicName;

	/**
	 * Set by bindData and read by onClick, so a reused row opens whichever thread it currently
	 * shows.
	 */
	private Thread thread;
	final GroupFragment fragment;

	public ThreadViewHolder(GroupFragment fragment, View itemview) {
		super(itemview);
		this.fragment = fragment;
		// The whole row, not a single child view, is the tap target.
		itemview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("thread", thread);
		bundle.putLong("groupId", fragment.groupId);
		if (fragment.group != null) {
			bundle.putSerializable("group", fragment.group);
		}
		IntentUtil.redirectToNext(fragment.getActivity(),
				TopicRepliesActivity.class, bundle);
	}

	public void bindData(final Thread thread) {
		this.thread = thread;
		txtTopicName.setText(thread.title);
		// A null or empty description hides the content line instead of leaving a blank gap.
		if (StringUtil.isEmptyOrNull(thread.desc)) {
			txtContent.setVisibility(View.GONE);
		} else {
			txtContent.setVisibility(View.VISIBLE);
			CharSequence cs = EmotionUtil.formatEmotions(thread.desc);
			txtContent.setText(cs);
		}
		if (thread.owner == null) {
			txtUserName.setVisibility(View.GONE);
		} else {
			txtUserName.setVisibility(View.VISIBLE);
			txtUserName.setText(thread.owner.getName());
		}
		txtReplyCount.setText(StringUtil.formatReplyNum(thread.reply_count));
		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(thread.create_date));
		imgBoutique.setVisibility(thread.isQuintessence() ? View.VISIBLE
				: View.GONE);
		// Stops any animation still running on the image view before it is rebound.
		img.clearAnimation();
		if (StringUtil.isEmptyOrNull(thread.screen_url)
				&& StringUtil.isEmptyOrNull(thread.screen_url_small)) {
			img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
			// Prefers the full screen_url. When only the small one exists, a trailing 160.jpg
			// becomes 320.jpg, e.g. a_160.jpg becomes a_320.jpg, while other names pass unchanged.
			String url = thread.screen_url;
			if (StringUtil.isEmptyOrNull(url)) {
				url = thread.screen_url_small;
				if (!StringUtil.isEmptyOrNull(url)) {
					url = url.replaceAll("160\\.jpg$", "320.jpg");
				}
			}
			img.setImageUrl(url);
		}
	}
	
}
