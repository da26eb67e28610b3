/*
 * Binds a full ThreadReply row with avatar, role badge, floor number, text, optional screenshot,
 * time and a delete button. The row stays hidden until bindData makes it visible. Tapping the
 * avatar or name opens the author's homepage, and tapping the screenshot opens the big image
 * viewer. deleteReply shows a confirmation dialog with a DeleteReplyClickListener, which sends the
 * update request for this holder's reply.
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
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.NetImageView;
import com.eldatro.gamecenter.widget.RoundImageView;

class ReplyViewHolder extends AutomaticViewHolder implements View.OnClickListener
{
	final ReplyFragment replyFragment;
	ThreadReply reply;

	@Res RoundImageView imgUserIcon;
	@Res ImageView imgAdminIcon;
	@Res TextView txtUserName;
	@Res TextView txtFloorNum;
	@Res TextView txtContent;
	/**
	 * Screenshot view; it is shown only when the reply has a screen URL.
	 */
	@Res NetImageView img;
	@Res TextView txtTime;
	@Res ImageButton btnDelete;
	@Res TextView txtReplyCount;
	@Res TextView btnReply;

	public ReplyViewHolder(ReplyFragment context, View root)
	{
		super(root);
		this.replyFragment = context;
		root.setVisibility(View.GONE);

		img.setOnClickListener(this);
		imgUserIcon.setOnClickListener(this);
		txtUserName.setOnClickListener(this);

		btnDelete.setOnClickListener(this);
		btnDelete.setVisibility(View.GONE);

		// The reply count and reply button are hidden here, and nothing in this holder shows them
		// again.
		txtReplyCount.setVisibility(View.GONE);
		btnReply.setVisibility(View.GONE);
	}

	void bindData(ThreadReply reply)
	{
		this.reply = reply;
		root.setVisibility(View.VISIBLE);

		// The small avatar URL is set even when no group is loaded.
		imgUserIcon.setImageUrl(reply.getAvatar_url_small());

		// The badge reflects the reply author's role, looked up by the reply's user id in the
		// fragment's group.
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
			// The no-argument checks test the current user, not the author. The delete button
			// shows only for a group administrator or vice administrator, and it is hidden when
			// the group is null.
			if (replyFragment.group.isAdministrator() || replyFragment.group.isViceAdministrator())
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
			imgAdminIcon.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
		}

		txtUserName.setText(reply.getNickname());

		// The floor number comes from the fragment, not the reply. A value of 0 or below hides it,
		// and a value such as 3 is formatted through minfo_floor_formatter.
		if (replyFragment.floorNumber <= 0)
		{
			txtFloorNum.setVisibility(View.GONE);
		}
		else
		{
			txtFloorNum.setText(replyFragment.getString(R.string.minfo_floor_formatter, replyFragment.floorNumber));
		}

		txtContent.setText(EmotionUtil.formatEmotions(reply.getDesc()));

		String imgUrl = reply.getScreen_url();
		// A null or empty screen URL hides the image, so a recycled row never keeps an earlier
		// picture.
		if (!StringUtil.isEmptyOrNull(imgUrl))
		{
			img.setVisibility(View.VISIBLE);
			img.setImageUrl(imgUrl);
		}
		else
		{
			img.setVisibility(View.GONE);
		}

		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(reply.getCreate_date()));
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
		else if (v == img)
		{
			// The URL is checked again at click time. The viewer then gets a one-element array
			// under "imageUrlArray".
			if (!StringUtil.isEmptyOrNull(reply.getScreen_url()))
			{
				String[] imageUrls = new String[] { reply.getScreen_url(), };
				Bundle bundle = new Bundle();
				bundle.putStringArray("imageUrlArray", imageUrls);
				IntentUtil.redirectToNext(replyFragment.getActivity(), BrowseBigImagesActivity.class, bundle);
			}
		}
		else if (v == btnDelete)
		{
		}
	}

	void deleteReply()
	{
		// The dialog has no title and uses the dialog_remove_msg text.
		DialogUtil.showBlackThemeDialog(replyFragment.getActivity(), null, replyFragment.getString(R.string.dialog_remove_msg),
				new DeleteReplyClickListener(this)).show();
	}
}
