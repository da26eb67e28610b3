/*
 * Binds one Follower row of the follow list and handles taps on it. bindData fills in the avatar,
 * name, follow checkbox and "new" marker. onClick opens the user's homepage for avatar or name
 * taps, sends a follow or unfollow request for checkbox taps, and in choice mode returns the
 * user's id to the caller. The server reply is handled by FollowResponseHandler2, which writes
 * back into this holder. Because of that, follower must be bound before any tap.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.person.Follower;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.RoundImageView;

import java.util.Calendar;

class FollowerViewHolder extends AutomaticViewHolder implements View.OnClickListener {
	/**
	 * The owning fragment supplies choiceMode, userId, isSelf, viewId, and the loading indicator
	 * used by follow().
	 */
	final FollowListFragment fragment;

	/**
	 * The constructor uses these views right after super(v), so AutomaticViewHolder must have
	 * bound them from their ids by then.
	 */
	@Res(R.id.imgUserIcon)
	RoundImageView imgUserIcon;
	@Res(R.id.txtUserName)
	TextView txtUserName;
	@Res(R.id.btnFollowMe)
	CheckBox btnFollowMe;
	@Res(R.id.imgNew)
	View imgNew;
	@SuppressWarnings("unused")
	@Res(R.id.txtContent)
	TextView txtContent;
	/**
	 * The row's current data, set by bindData and read by every click path.
	 */
	Follower follower;

	public FollowerViewHolder(FollowListFragment fragment, View v) {
		super(v);
		this.fragment = fragment;

		// In choice mode the whole row becomes clickable and the checkbox is hidden, so a row tap
		// selects a user instead of following.
		if (fragment.choiceMode) {
			v.setOnClickListener(this);
			btnFollowMe.setVisibility(View.GONE);
		}
		
		imgUserIcon.setOnClickListener(this);
		txtUserName.setOnClickListener(this);
		btnFollowMe.setOnClickListener(this);
	}

	void bindData(Follower follower) {
		this.follower = follower;
		// The checkbox is shown only on the signed-in user's own list, where fragment.userId
		// equals the app's uid. fragment.userId must be non-null here.
		if (!fragment.userId.equals(AppContent.getInstance().getUid())) {
			this.btnFollowMe.setVisibility(View.GONE);
		} else {
			this.btnFollowMe.setVisibility(View.VISIBLE);
			this.btnFollowMe.setChecked(follower.getFollowStatus());
		}

		imgUserIcon.setImageUrl(follower.getAvatarUrl());
		txtUserName.setText(follower.getUserName());
		// The checked state is applied whether or not the checkbox is visible, so it always
		// matches this follower.
		if (follower.getFollowStatus()) {
			btnFollowMe.setChecked(true);
		} else {
			btnFollowMe.setChecked(false);
		}
		// The "new" marker shows only when all three hold: it is the user's own list, the view is
		// view 1, and the follower is flagged new.
		if (fragment.isSelf && fragment.viewId == 1 && follower.getNewFollower())
			imgNew.setVisibility(View.VISIBLE);
		else
			imgNew.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == imgUserIcon || v == txtUserName) {
			Bundle bundle = new Bundle();
			bundle.putString("uid", follower.getUserId());

			IntentUtil.redirectToNext(fragment.getActivity(),
					PersonHomepageActivity.class, bundle);
			return;
		}

		if (v == btnFollowMe) {
			// By now isChecked already reflects the tap, so followed is the state the user asked
			// for: true follows and false unfollows.
			boolean followed = btnFollowMe.isChecked();

			follow(followed);
			return;
		}

		// In choice mode a row tap hands the chosen user's id back to the caller.
		if (v == root) {
			Intent data = new Intent();
			data.putExtra(FollowListFragment.RESULT_KEY_USER_ID, follower.getUserId());
			fragment.getActivity().setResult(Activity.RESULT_OK, data);
			fragment.getActivity().finish();
		}
	}

	void follow(boolean followed) {
		// The checkbox goes back to its prior state until the server answers.
		// FollowResponseHandler2 moves it to the requested state only on success.
		btnFollowMe.setChecked(!followed);

		fragment.showLoading();

		// Both actions use the same URL, and the HTTP method picks the action: PUT follows and
		// DELETE unfollows. Each branch first records a click count under its own key, stamped
		// with the current time in milliseconds.
		String url = ServiceHost.getInstance().getFollowUrl(follower.getUserId());

		if (followed) {
			AppContent
					.getInstance()
					.getGameInfoSqlite()
					.updateButtonClickCount(
							"c.grzx.gz",
							String.valueOf(Calendar.getInstance()
									.getTimeInMillis()));
			GCAsyncHttpClient.getInstance().put(
					url,
					new FollowResponseHandler2(this,
							String.class, followed));
		} else {
			AppContent
					.getInstance()
					.getGameInfoSqlite()
					.updateButtonClickCount(
							"c.grzx.qxgz",
							String.valueOf(Calendar.getInstance()
									.getTimeInMillis()));
			GCAsyncHttpClient.getInstance().delete(
					url,
					new FollowResponseHandler2(this,
							String.class, followed));
		}
	}
}
