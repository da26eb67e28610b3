/*
 * Base for tab fragments that share one action bar. On attach it keeps the host activity as a
 * controller if the activity implements that interface. When the view is created, it fills the bar
 * with left, center and right items and then shows the signed-in profile's avatar. initTitle runs
 * again on every resume, so the avatar follows profile changes; with no profile or no action bar
 * it starts account authentication instead. Subclasses call updateNewMessageMark and
 * flashMessageTips to drive the shared indication mark, and clicks on the three tab items come to
 * onClick.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;
import com.alsatec.gchelper.fragment.BaseFragment;

import java.util.Iterator;
import java.util.Map;

public abstract class HostFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Null when the host activity does not implement the controller interface; onClick checks for
	 * that before calling it.
	 */
	protected IGameCenterController mGameCenterController;
	protected ActionBar mActionBar;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IGameCenterController)
			mGameCenterController = (IGameCenterController) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		// The action bar has to be found and filled before initTitle, because initTitle looks up
		// the avatar view inside it.
		initActionBar();
		initTitle();

		return rootView;
	}

	public void initTitle() {
		// Either condition falls back to authentication, so a missing action bar triggers it even
		// when a profile is present.
		if (AppContent.getInstance().getProfile() == null
				|| mActionBar == null) {
			AccountInfoUtil.authenticateAccount();
		} else {
			ImageView avatar = (ImageView) mActionBar
					.findViewById(R.id.mainTab_left);
			if (avatar != null) {
				ImageLoader.getInstance().displayAvatar(avatar,
						AppContent.getInstance().getProfile());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initTitle();
	}

	protected void initActionBar() {
		mActionBar = (ActionBar) findView(R.id.action_bar);
		// The empty-center check means the three items are only added to a bar that has none yet,
		// so calling this again does not duplicate them.
		if (mActionBar != null
				&& mActionBar.getCenterActionBar().getChildCount() == 0) {
			// add items
			mActionBar.addLeftActionItem(getLayoutInflater(null).inflate(
					R.layout.action_bar_item_left, null));
			mActionBar.addCenterActionItem(getLayoutInflater(null).inflate(
					R.layout.action_bar_item_center, null));
			mActionBar.addRightActionItem(getLayoutInflater(null).inflate(
					R.layout.action_bar_item_right, null));

			mActionBar.findViewById(R.id.mainTab_left).setOnClickListener(this);
			findView(R.id.mainTab_center).setOnClickListener(this);
			findView(R.id.mainTab_right).setOnClickListener(this);
			// The new-message mark starts hidden; updateNewMessageMark decides when it shows.
			mActionBar.findViewById(R.id.indication_mark).setVisibility(
					View.GONE);
		}
	}

	public void updateNewMessageMark() {
		if (AppContent.getInstance().getProfile() != null) {
			UserPerferences userPerferences = SharedPerferencesUtils
					.getUserPerferences(AppContent.getInstance().getUid());
			// Any one of the three preference flags being set shows the mark at once, without
			// looking at circle updates.
			if (userPerferences.newRepliesNum || userPerferences.newThreadsNum
					|| userPerferences.newMsgNum) {
				mActionBar.findViewById(R.id.indication_mark).setVisibility(
						View.VISIBLE);
			} else {
				Map<Long, Boolean> userCircleUpdates = GCWakefulService
						.getUserCircleUpdates();
				// Otherwise the mark shows if at least one circle entry has a true value; a null
				// or empty map, or all false values, hides it.
				if (userCircleUpdates != null && !userCircleUpdates.isEmpty()) {
					Iterator<Map.Entry<Long, Boolean>> entryIterator = userCircleUpdates
							.entrySet().iterator();
					while (entryIterator.hasNext()) {
						if (entryIterator.next().getValue()) {
							mActionBar.findViewById(R.id.indication_mark)
									.setVisibility(View.VISIBLE);
							return;
						}
					}
					mActionBar.findViewById(R.id.indication_mark)
							.setVisibility(View.GONE);
				} else {
					mActionBar.findViewById(R.id.indication_mark)
							.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * Clears any running animation on the mark and restarts alpha_dismiss on it; the listener,
	 * which holds this fragment, is attached after the animation has started.
	 */
	protected void flashMessageTips() {
		View prompt = mActionBar.findViewById(R.id.indication_mark);
		prompt.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.alpha_dismiss);
		prompt.startAnimation(animation);
		animation.setAnimationListener(new TipsAnimationListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mainTab_left:
			IntentUtil.redirectToNext(getActivity(), PersonHomepageActivity.class);
			break;
		// The center item is wired to this listener but has no action here.
		case R.id.mainTab_center:
			break;
		case R.id.mainTab_right:
			if (mGameCenterController != null) {
				mGameCenterController.switchLeftView();
			}
			break;
		}
	}
}
