/*
 * Builds and drives the header of a person's homepage: it wires the header's clicks, loads user
 * info, stats and groups over HTTP, and fills the views as each response handler calls back. Views
 * stay hidden until their data arrives, and the stored user and stats are read later by click
 * handlers. Once a wallpaper or default theme image is chosen, resetColor averages its pixels,
 * tints the header, list and action bar, and stores a contrasting text color in the fragment's
 * selectedPosition so group rows match.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.activity.FollowListActivity;
import com.eldatro.gamecenter.activity.InviteListActivity;
import com.eldatro.gamecenter.activity.MyGroupsActivity;
import com.eldatro.gamecenter.activity.MyProfilActivity;
import com.eldatro.gamecenter.activity.NewRepliesActivity;
import com.eldatro.gamecenter.activity.PhotoGridActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.UserStats;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.model.person.Invitee;
import com.eldatro.gamecenter.model.person.InviteeList;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.RoundImageView;
import com.nornetia.gameplus.log.LogDebugger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class ProfileHeaderHolder extends AutomaticViewHolder implements View.OnClickListener {
	@Res
	RoundImageView imgUserIcon;
	@Res
	TextView txtUserName, txtHistory, txtNewInviteNum, txtNewFollowNum,
			txtNewReplyNum, txtPicturesNum;
	@Res
	ImageView btnFollow, btnInvite;
	@Res
	View panelInvite, panelFollow, panelReply, panelPicturesNum;
	@Res
	View panelFollowNum, panelFansNum;
	@Res
	TextView txtFollowNum, txtFansNum;
	@Res
	LinearLayout groupsContainer;
	@Res
	TextView labelGroups, labelFootmarks;
	@Res
	View panelBottomMenu, panelInformation, panelGroups;
	@Res
	ImageView profileBg;
	final PersonHomepageFragment fragment;

	/**
	 * Set by setUserInfo and setUserStats and null until those responses arrive; the follow
	 * handler and album click check for that.
	 */
	User user;
	UserStats userStats;
	/**
	 * Makes the background get chosen only once, even if user info is delivered again.
	 */
	boolean bgSet;

	/**
	 * Ten default themes; setUserInfo picks one by hashing the user id when no wallpaper URL is
	 * set.
	 */
	int[] bg = new int[] { R.drawable.person_theme_theme_1,
			R.drawable.person_theme_theme_2, R.drawable.person_theme_theme_3,
			R.drawable.person_theme_theme_4, R.drawable.person_theme_theme_5,
			R.drawable.person_theme_theme_6, R.drawable.person_theme_theme_7,
			R.drawable.person_theme_theme_8, R.drawable.person_theme_theme_9,
			R.drawable.person_theme_theme_10 };

	public ProfileHeaderHolder(PersonHomepageFragment fragment, View view) {
		super(view);
		this.fragment = fragment;
		// Everything starts hidden: the root until setUserInfo, the bottom menu until
		// setUserStats, groups until setUserGroups, and the information panel until stats show new
		// items on one's own profile.
		view.setVisibility(View.GONE);
		panelInformation.setVisibility(View.GONE);
		panelGroups.setVisibility(View.GONE);
		panelBottomMenu.setVisibility(View.GONE);
		imgUserIcon.setOnClickListener(this);
		txtUserName.setOnClickListener(this);
		btnFollow.setOnClickListener(this);
		btnInvite.setOnClickListener(this);
		panelInvite.setOnClickListener(this);
		panelFollow.setOnClickListener(this);
		panelReply.setOnClickListener(this);
		panelPicturesNum.setOnClickListener(this);
		panelFollowNum.setOnClickListener(this);
		panelFansNum.setOnClickListener(this);
		imgUserIcon.setBorderColor(0x70ffffff);

		profileBg
				.setOnLongClickListener(new ProfileBgLongClickListener(this, fragment));

	}

	/**
	 * Fires three independent asynchronous requests; their handlers may complete in any order, and
	 * each fills only its own part of the header.
	 */
	void loadData() {
		loadUserInfo();
		loadUserStats();
		loadUserGroups();
	}

	/**
	 * Samples every tenth pixel in both directions and averages the channels. For a 100x50 bitmap,
	 * x = (109/10)*(59/10) = 10*5 = 50, matching the 10 columns by 5 rows the loops visit.
	 */
	void resetColor(Bitmap bitmap) {
		long x = 0, r = 0, g = 0, b = 0;
		x = (bitmap.getWidth() + 9) / 10 * ((bitmap.getHeight() + 9) / 10);
		for (int i = 0; i < bitmap.getWidth(); i += 10) {
			for (int j = 0; j < bitmap.getHeight(); j += 10) {
				int color = bitmap.getPixel(i, j);
				r += Color.red(color);
				g += Color.green(color);
				b += Color.blue(color);
			}
		}

		// Packs the means into an opaque color, each masked to its byte, then the 0x80ffffff mask
		// sets alpha to 0x80 so the tint is half transparent.
		int selectedColor = ((0xff000000 | (((int) (r / x)) << 16 & 0x00ff0000) | (int) ((g / x) << 8 & 0x0000ff00) | (int) (b
				/ x & 0x000000ff)))
				& 0x80ffffff;
		LogDebugger.error("profile", Integer.toString(selectedColor, 16));

		panelBottomMenu.setBackgroundColor(selectedColor);
		root.setBackgroundColor(selectedColor);
		fragment.getListView().setCacheColorHint(0xff000000 | selectedColor);
		fragment.getListView().setBackgroundColor(0xff000000 | selectedColor);
		fragment.getRootView().setBackgroundColor(selectedColor);
		// Derives a gray text color contrasting with the tint, forced to alpha 0x99, and stores it
		// in the fragment so getGroupView and the adapter can read it.
		fragment.selectedPosition = 0xff000000 | grayscaleCorrenting(selectedColor);
		fragment.selectedPosition = fragment.selectedPosition & 0x99ffffff;
		fragment.getActionBar().setBackgroundColor(selectedColor);
		labelGroups.setTextColor(fragment.selectedPosition);
		labelFootmarks.setTextColor(fragment.selectedPosition);
		// Refreshes list rows after the color change; skipped while no adapter is set.
		if (fragment.getAdapter() != null) {
			fragment.getAdapter().notifyDataSetChanged();
		}

		// Group rows already added are recolored here and rows added later take the color in
		// getGroupView, so groups and color may arrive in either order.
		for (int i = 0; i < groupsContainer.getChildCount(); i++) {
			TextView txtGroupName;
			txtGroupName = (TextView) findViewById(groupsContainer.getChildAt(i),
					R.id.users_profile_group_name);
			txtGroupName.setTextColor(fragment.selectedPosition);

		}

	}

	/**
	 * The throwaway ImageView is only the loader's target; BgImageCallback writes the bitmap into
	 * profileBg itself and recolors from it.
	 */
	void setBg(String url) {
		ImageView image = new ImageView(fragment.getActivity());
		ImageLoader.getInstance().displayImage(8, url, image, 2,
				new BgImageCallback(this));
	}

	/**
	 * Returns a gray with alpha 0 whose level mirrors luminance around 128. Luminance 50 gives
	 * (50+128)*255/256 = 177, so 0xB1B1B1; luminance 200 gives (200-128)*255/256 = 71, so
	 * 0x474747. The shifts copy the byte into red, green and blue.
	 */
	int grayscaleCorrenting(int rgba) {
		int gray;
		int ch = 128;
		float luminance = getLuminance(rgba);
		if (luminance < ch) {
			gray = (int) ((luminance + ch) * 255 / (2 * ch)); // Make a brighter
																// color
			gray = gray + ((0 + gray << 8) + gray << 8); // R, G, B
		} else {
			gray = (int) ((luminance - ch) * 255 / (2 * ch)); // Make a darker
																// color
			gray = gray + ((0 + gray << 8) + gray << 8); // R, G, B
		}
		return gray;
	}

	float getLuminance(int rgba) { // 0.299*r + 0.587*g + 0.114*b
		float luminance;
		int red = (rgba >> 16) & 0xFF;
		int green = (rgba >> 8) & 0xFF;
		int blue = (rgba) & 0xFF;
		luminance = red * 0.299f + green * 0.587f + blue * 0.114f;
		return luminance;
	}


	/**
	 * Fills counters and buttons from the stats; every branch dereferences stats, so it must not
	 * be null.
	 */
	void setUserStats(UserStats stats) {
		userStats = stats;

		if (fragment.isSelf) {

			int newInviteNum = stats.getTotal_group_invite();
			// New followers are the server total minus the count saved when the follow panel was
			// last opened; 12 followers with 10 saved shows 2.
			int newFollowNum = stats.getTotal_follower()
					- AccountInfoUtil.getFansCount();

			int newReplyNum = stats.getTotal_replay();

			// The information panel appears only when at least one of the three counts is
			// positive, and each badge is shown only for its own positive count.
			if (newInviteNum <= 0 && newFollowNum <= 0 && newReplyNum <= 0) {
				panelInformation.setVisibility(View.GONE);
			} else {
				panelInformation.setVisibility(View.VISIBLE);

				if (newInviteNum > 0) {
					txtNewInviteNum.setVisibility(View.VISIBLE);
					txtNewInviteNum
							.setText(StringUtil.formatReplyNum(newInviteNum));
				} else {
					txtNewInviteNum.setVisibility(View.GONE);
				}

				if (newFollowNum > 0) {
					txtNewFollowNum.setVisibility(View.VISIBLE);
					txtNewFollowNum
							.setText(StringUtil.formatReplyNum(newFollowNum));
				} else {
					txtNewFollowNum.setVisibility(View.GONE);
				}

				if (newReplyNum > 0) {
					txtNewReplyNum.setVisibility(View.VISIBLE);
					txtNewReplyNum
							.setText(StringUtil.formatReplyNum(newReplyNum));
				} else {
					txtNewReplyNum.setVisibility(View.GONE);
				}
			}

			btnFollow.setVisibility(View.INVISIBLE);
			btnInvite.setVisibility(View.GONE);
		} else {
			panelInformation.setVisibility(View.GONE);
			// For another user exactly one of follow and invite is shown, depending on whether the
			// viewer already follows them.
			if (stats.getIs_following()) {
				btnFollow.setVisibility(View.GONE);
				btnInvite.setVisibility(View.VISIBLE);
			} else {
				btnFollow.setVisibility(View.VISIBLE);
				btnInvite.setVisibility(View.GONE);
			}
		}

		// A register date of 0 means unknown; INVISIBLE then hides the text but keeps its space.
		if (stats.getRegister_date() != 0) {
			txtHistory.setVisibility(View.VISIBLE);

			Date dt = new Date(stats.getRegister_date());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月",
					Locale.CHINA);
			// Whole days since registration: elapsed milliseconds divided by 86,400,000 and
			// truncated, so 36 hours counts as 1.
			int days = (int) ((System.currentTimeMillis() - (stats
					.getRegister_date())) / (24 * 3600 * 1000));

			txtHistory.setText(fragment.getString(R.string.joined_time,
					days, sdf.format(dt)));
		} else {
			txtHistory.setVisibility(View.INVISIBLE);
		}

		txtPicturesNum.setText(StringUtil.formatReplyNum(stats
				.getTotal_album_image()));
		panelBottomMenu.setVisibility(View.VISIBLE);

		txtFollowNum.setText("" + stats.getTotal_following());
		txtFansNum.setText("" + stats.getTotal_follower());
	}

	/**
	 * A null user is ignored, so the header stays hidden on a bad response.
	 */
	void setUserInfo(User u) {
		if (u == null)
			return;
		root.setVisibility(View.VISIBLE);
		user = u;
		imgUserIcon.setImageUrl(u.getAvatarSmall());
		txtUserName.setText(u.getName());

		// Only the first delivery picks a background; later calls update just the avatar and name.
		if (!bgSet) {
			bgSet = true;

			if (StringUtil.isEmptyOrNull(u.getWallPaperUrl())) {
				// Pick a default background from the hash of the user id
				String md5 = MD5.toHexString(MD5.md5_string(fragment.userId)
						.getBytes());
				// The last four hex digits of the digest give 0 to 65535, reduced modulo the ten
				// themes; a value of 255 gives index 5, the sixth theme.
				int j = Integer.valueOf(
						md5.substring(md5.length() - 4, md5.length()), 16)
						.intValue()
						% bg.length;
				profileBg.setImageResource(bg[j]);
				// A separate decoded copy feeds resetColor and is recycled right after, since
				// profileBg shows its own drawable from the resource id.
				Bitmap bitmap=BitmapFactory.decodeResource(fragment.getResources(), bg[j]);
				resetColor(bitmap);
				bitmap.recycle();
			} else {
				setBg(u.getWallPaperUrl());
			}

		}

	}

	void setUserGroups(UserGroups userGroups) {
		// One's own profile always shows the groups panel, even when empty or null; another user's
		// panel is shown only with at least one group, otherwise left as it was.
		if (fragment.isSelf || (userGroups != null && userGroups.size() != 0)) {
			panelGroups.setVisibility(View.VISIBLE);
			groupsContainer.removeAllViews();
			if (userGroups != null && userGroups.size() > 0) {
				for (int i = 0; i < userGroups.userGroups.size(); i++) {
					groupsContainer
							.addView(getGroupView(userGroups.userGroups.get(i)));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Avatar and name open the profile editor only when the shown user is the signed-in one;
		// otherwise the click does nothing.
		if (v == imgUserIcon || v == txtUserName) {
			if (fragment.userId.equals(AppContent.getInstance().getUid()))
				IntentUtil.redirectToNext(fragment.getActivity(),
						MyProfilActivity.class);
			
		} else if (v == btnFollow) {
			// Records a click count under a fixed event key with the current time in milliseconds;
			// several branches below do the same with their own keys.
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.grzx.gz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			follow();
		} else if (v == btnInvite) {
			inviteForResult();
		} else if (v == panelInvite) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.grzx.zxyq", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			IntentUtil.redirectToNext(fragment.getActivity(),
					InviteListActivity.class);
		} else if (v == panelFollow) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.grzx.zxgz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			Bundle bundle = new Bundle();
			bundle.putInt("viewId", 1);
			bundle.putString("userId", fragment.userId);
			IntentUtil.redirectToNext(fragment.getActivity(),
					FollowListActivity.class, bundle);

			// Saves the current follower total as the baseline that setUserStats subtracts, so the
			// new-follower badge drops to zero on the next stats load.
			if (userStats != null) {
				AccountInfoUtil.setFansCount(userStats.getTotal_follower());
			}
		} else if (v == panelReply) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.grzx.zxhf", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			IntentUtil.redirectToNext(fragment.getActivity(),
					NewRepliesActivity.class);
		} else if (v == panelPicturesNum) {
			// The album opens only with loaded stats and at least one image; otherwise a toast
			// worded for one's own or another user's profile says it is empty.
			if (userStats != null && userStats.getTotal_album_image() >= 1) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", fragment.userId);
				IntentUtil.redirectToNext(fragment.getActivity(),
						PhotoGridActivity.class, bundle);
			} else {
				ToastUtil.toastMessageWithId(
						fragment.getActivity(),
						fragment.isSelf ? R.string.me_post_photoalbum_null_hint
								: R.string.other_user_post_photoalbum_null_hint);
			}
		} else if (v == panelFollowNum) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.grzx.fslb", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			Bundle bundle = new Bundle();
			bundle.putString("userId", fragment.userId);
			IntentUtil.redirectToNext(fragment.getActivity(),
					FollowListActivity.class, bundle);
		} else if (v == panelFansNum) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.grzx.gzlb", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			Bundle bundle = new Bundle();
			bundle.putInt("viewId", 1);
			bundle.putString("userId", fragment.userId);
			IntentUtil.redirectToNext(fragment.getActivity(),
					FollowListActivity.class, bundle);
		}
	}

	void loadUserInfo() {
		String url = ServiceHost.getInstance().getUserInfoUrl(fragment.userId);
		GCAsyncHttpClient.getInstance().get(fragment, url,
				new UserInfoResponseHandler(this, User.class));
	}

	void loadUserStats() {
		String url = ServiceHost.getInstance()
				.getUserStatsUrl(fragment.userId);
		GCAsyncHttpClient.getInstance().get(fragment, url,
				new UserStatsResponseHandler(this, UserStats.class));
	}

	private void loadUserGroups() {
		RequestParams params = new RequestParams();
		params.put("userId", fragment.userId);
		params.put("sort", "join");
		params.put("start", String.valueOf(0));
		params.put("end", String.valueOf(100));
		GCAsyncHttpClient
				.getInstance()
				.get(fragment,
						ServiceHost.getInstance().getUserGroupsUrl(),
						params,
						new UserGroupsResponseHandler(this, UserGroups.class));
	}

	/**
	 * Inflates one group row without a parent, fills icon and name, colors the name with the
	 * current tint-derived text color, and makes the row open that group.
	 */
	View getGroupView(UserGroup ug) {
		View v = fragment.getLayoutInflater().inflate(
				R.layout.item_user_profile_group, null);
		RoundImageView imgIcon;
		imgIcon = (RoundImageView) findViewById(v,
				R.id.users_profile_group_icon);
		TextView txtGroupName;
		txtGroupName = (TextView) findViewById(v,
				R.id.users_profile_group_name);
		imgIcon.setImageUrl(ug.getIcon_url());
		txtGroupName.setText(ug.getName());
		txtGroupName.setTextColor(fragment.selectedPosition);
		v.setOnClickListener(new GroupClickListener(this, ug));
		return v;
	}

	void follow() {
		// The loading indicator shown here is hidden by FollowResponseHandler on both success and
		// failure.
		fragment.showLoading();
		String url = ServiceHost.getInstance().getFollowUrl(fragment.userId);
		try {
			GCAsyncHttpClient.getInstance().put(fragment, url, (Object) null,
					new FollowResponseHandler(this, String.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void invite(Intent data) {
		// A group id of 0 or less, including a missing extra, means no group was chosen and
		// nothing is sent.
		long groupId = data.getLongExtra("result_groupId",
				0);
		if (groupId > 0) {
			fragment.showLoading();
			String url = ServiceHost.getInstance().getInviteUrl();
			InviteeList inviteeList = new InviteeList();
			inviteeList.appendItem(new Invitee(groupId, fragment.userId));
			try {
				GCAsyncHttpClient.getInstance().post(fragment, url, inviteeList,
						new FollowResponseHandler(this, String.class));
			} catch (UnsupportedEncodingException e) {
				GPlusLogUtil.e("PersonHomepageFragment", e.getMessage());
				ToastUtil.toastMessageWithId(fragment.getActivity(),
						R.string.sent_to_group_failed);
			}
		}
	}

	/**
	 * Lets the user pick one of their groups; the result returns to the fragment under
	 * INVITE_REQUEST_CODE.
	 */
	void inviteForResult() {
		Intent intent = new Intent(fragment.getActivity(), MyGroupsActivity.class);
		fragment.startActivityForResult(intent, PersonHomepageFragment.INVITE_REQUEST_CODE);
	}
}
