/*
 * Inflates and binds the header of a topic page from a Thread: owner, title, content, picture,
 * role badge, time, reply count and a delete button. bindData fills the views from its argument,
 * then calls setGroupInfo, which reads the fragment's thread and group instead. The fragment's
 * thread must therefore be set first, as ThreadResponseHandler2 does before binding. Taps open the
 * owner's homepage or the full-size picture, or show a delete confirmation backed by
 * DeleteThreadClickListener.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.NetImageView;
import com.eldatro.gamecenter.widget.RoundImageView;

class TopicHeaderHolder extends AutomaticViewHolder implements View.OnClickListener
{
	final TopicFragment topicFragment;

	@Res(R.id.img_owner_heading) RoundImageView imgUserIcon;
	@Res(R.id.img_admin_icon) ImageView imgAdminIcon;
	@Res(R.id.btn_delete) ImageButton btnDelete;
	@Res(2131099843) TextView txtUserName;
	@Res(R.id.txt_thread_title) TextView txtTitle;
	@Res(R.id.txt_thread_content) TextView txtContent;
	@Res NetImageView img;
	@Res(R.id.txt_thread_time) TextView txtTime;
	@Res(R.id.txt_reply_count) TextView txtReplyCount;

	public TopicHeaderHolder(TopicFragment fragment)
	{
		// The header is inflated with no parent and stays hidden until the first bindData.
		super(fragment.getLayoutInflater().inflate(R.layout.fragment_topic_header, null));
		this.topicFragment = fragment;
		root.setVisibility(View.GONE);

		btnDelete.setOnClickListener(this);

		img.setOnClickListener(this);
		imgUserIcon.setOnClickListener(this);
		txtUserName.setOnClickListener(this);
	}

	void bindData(Thread thread)
	{
		root.setVisibility(View.VISIBLE);

		// With no owner, the avatar and name are hidden, so their homepage clicks cannot fire.
		if (thread.owner == null)
		{
			imgUserIcon.setVisibility(View.GONE);
			txtUserName.setVisibility(View.GONE);
		}
		else
		{
			imgUserIcon.setVisibility(View.VISIBLE);
			imgUserIcon.setImageUrl(thread.owner.getAvatarSmall());
			txtUserName.setVisibility(View.VISIBLE);
			txtUserName.setText(thread.owner.getName());
		}

		txtTitle.setText(thread.title);

		txtContent.setText(EmotionUtil.formatEmotions(thread.desc));

		// The picture is hidden only when both screen_url and screen_url_small are empty. A thread
		// with only screen_url_medium therefore shows no picture.
		if (StringUtil.isEmptyOrNull(thread.screen_url) && StringUtil.isEmptyOrNull(thread.screen_url_small))
		{
			img.setVisibility(View.GONE);
		}
		else
		{
			img.setVisibility(View.VISIBLE);

			// The URL is chosen in order: screen_url, then screen_url_medium, then
			// screen_url_small. The regex anchors on a trailing "160.jpg", so ".../a_160.jpg"
			// becomes ".../a_320.jpg", and any other ending is kept unchanged.
			String imgUrl = thread.screen_url;
			if (StringUtil.isEmptyOrNull(imgUrl))
			{
				imgUrl = thread.screen_url_medium;
			}
			if (StringUtil.isEmptyOrNull(imgUrl))
			{
				// fall back to the larger variant of the small image
				imgUrl = thread.screen_url_small.replaceAll("160\\.jpg$", "320.jpg");
			}
			img.setImageUrl(imgUrl);
		}

		setGroupInfo();

		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(thread.create_date));
		// The reply count text comes from formatReplyNum.
		txtReplyCount.setText(StringUtil.formatReplyNum(thread.reply_count));
	}

	/**
	 * Reads the fragment's thread, so it needs a non-null thread even when group is null. The
	 * badge uses the owner's uid and is hidden when either the group or the owner is missing.
	 */
	void setGroupInfo()
	{
		if (topicFragment.group != null && topicFragment.thread.owner != null)
		{
			imgAdminIcon.setVisibility(View.VISIBLE);
			if (topicFragment.group.isAdministrator(topicFragment.thread.owner.getUid()))
			{
				imgAdminIcon.setImageResource(R.drawable.room_administrator);
			}
			else if (topicFragment.group.isViceAdministrator(topicFragment.thread.owner.getUid()))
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

		// The delete button shows only when status is 0 and the current user is an administrator
		// or vice administrator. Any other status, or a null group, hides it.
		if (topicFragment.thread.status == 0)
		{
			if (topicFragment.group != null)
			{
				if (topicFragment.group.isAdministrator() || topicFragment.group.isViceAdministrator())
				{
					btnDelete.setVisibility(View.VISIBLE);
				}
				else
				{
					btnDelete.setVisibility(View.GONE);
				}
			}
			else
			{
				btnDelete.setVisibility(View.GONE);
			}
		}
		else
		{
			btnDelete.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == imgUserIcon || v == txtUserName)
		{
			Bundle bundle = new Bundle();
			// The homepage is opened with the thread's user id rather than the owner object's uid.
			bundle.putString("uid", topicFragment.thread.getUserid());
			IntentUtil.redirectToNext(topicFragment.getActivity(), PersonHomepageActivity.class, bundle);
		}
		else if (v == img)
		{
			// Only screen_url opens the viewer. A picture shown from the medium or small URL does
			// not respond to taps.
			if (!StringUtil.isEmptyOrNull(topicFragment.thread.screen_url))
			{
				String[] imageUrls = new String[] { topicFragment.thread.screen_url, };
				Bundle bundle = new Bundle();
				bundle.putStringArray("imageUrlArray", imageUrls);
				IntentUtil.redirectToNext(topicFragment.getActivity(), BrowseBigImagesActivity.class, bundle);
			}
		}
		// This is a separate if, not an else-if, but v can equal only one view, so at most one
		// branch acts.
		if (v == btnDelete)
		{
			deleteThread();
		}
	}

	private void deleteThread()
	{
		DialogUtil.showBlackThemeDialog(topicFragment.getActivity(), null, topicFragment.getString(R.string.dialog_remove_msg),
				new DeleteThreadClickListener(this)).show();
	}
}
