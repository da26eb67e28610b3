/*
 * Row view holder for a recommended topic in the home page list. bindData copies the thread's
 * title, picture, text, owner name, age and reply count into views injected through @Res
 * annotations. A click on the row opens the topic's replies page with the thread and group ids of
 * the last bound topic.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.NetImageView;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.model.RecommendTopic;

class RecommendTopicViewHolder extends AutomaticViewHolder implements View.OnClickListener {
	@Res(value = R.id.img)
	private NetImageView img;
	@Res(value = R.id.txt_title)
	private TextView txtTitle;
	@Res(value = R.id.txt_user_name)
	private TextView txtUserName;
	@Res(value = R.id.txt_content)
	private TextView txtContent;
	@Res(value = R.id.txt_time)
	private TextView txtTime;
	@Res(value = R.id.txt_reply_count)
	private TextView txtReplyCount;

	/**
	 * The last topic bound; onClick reads it, so a row must be bound before it can be clicked.
	 */
	private RecommendTopic recommendTopic;

	final HomepageFragment fragment;
	
	public RecommendTopicViewHolder(HomepageFragment homepageFragment, View v) {
		super(v);
		fragment = homepageFragment;
		v.setOnClickListener(this);
	}

	final void bindData(RecommendTopic t) {
		this.recommendTopic = t;

		com.eldatro.gamecenter.model.group.Thread data = t.getThread();

		txtTitle.setText(data.title);

		/** 插图 */
		img.clearAnimation();
		
		// The picture is hidden only when both the medium and small urls are empty. Otherwise the
		// url is the medium one, else screen_url, else the small one with a trailing 160.jpg
		// turned into 320.jpg; for example, a_160.jpg becomes a_320.jpg.
		if (StringUtil.isEmptyOrNull(data.screen_url_medium) && StringUtil.isEmptyOrNull(data.screen_url_small)) {
			img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
			String url = data.screen_url_medium;
			if (StringUtil.isEmptyOrNull(url)) {
				url = data.screen_url;
				if (StringUtil.isEmptyOrNull(url)) {
					url  = data.screen_url_small;
					if (!StringUtil.isEmptyOrNull(url)) {
						url = url.replaceAll("160\\.jpg$", "320.jpg");
					}
				}
			}
			img.setImageUrl(url);
		}

		/** 文本内容 */
		txtContent.setText(EmotionUtil.formatEmotions(data.getDesc()));

		/** 用户信息 */
		if (data.owner != null) {
			txtUserName.setText(data.owner.getName());
		} else {
			// Clears the name when there is no owner, so a reused row does not keep the previous
			// topic's name.
			txtUserName.setText("");
		}

		/** 发布时间 */
		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(data.create_date));

		/** 回复条数 */
		txtReplyCount.setText(StringUtil.formatReplyNum(data.reply_count));

	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		// Both ids are read from the thread of the last bound topic and passed to
		// TopicRepliesActivity as long extras.
		extras.putLong("threadId", recommendTopic.getThread().thread_id);
		extras.putLong("groupId", recommendTopic.getThread().group_id);
		IntentUtil.redirectToNext(fragment.getActivity(), TopicRepliesActivity.class, extras);
	}

}
