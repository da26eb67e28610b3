/*
 * Binds one top-level reply of a topic into a reusable list row and handles every action on it.
 * bindData fills the row with badges, an image, the floor number, a read-more footer and up to two
 * SubReplyHolder previews. onClick opens a profile, the full image, the delete dialog or the
 * reply-replies screen. reply, joinGroup, deleteReply, loadThreadReply and loadReplyReplies start
 * requests whose handlers call back into the holder through its fragment and threadReply fields.
 * threadReply and position are set only by bindData, so they describe the latest bind.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.activity.ReplyRepliesActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClientFree;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.NetImageView;
import com.eldatro.gamecenter.widget.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

class TopicReplyHolder extends AutomaticViewHolder implements View.OnClickListener {
	final TopicFragment fragment;
	@Res(R.id.imgUserIcon)
	RoundImageView imgUserIcon;
	@Res(R.id.imgLandlordIcon)
	ImageView imgLandlordIcon;
	@Res(R.id.imgAdminIcon)
	ImageView imgAdminIcon;
	@Res(R.id.btnReplyAdmin)
	ImageButton btnDelete;
	@Res
	NetImageView img;
	@Res(R.id.txtUserName)
	TextView txtUserName;
	@Res(R.id.txtContent)
	TextView txtContent;
	@Res(R.id.txtTime)
	TextView txtTime;
	@Res(R.id.txtReplyCount)
	TextView txtReplyCount;
	@Res(R.id.replyFooter)
	View replyFooter;
	@Res
	TextView btnShowMore;
	@Res(R.id.txtFloorNum)
	TextView txtFloorNum;
	@Res(R.id.replyArrow)
	View replyArrow;

	@Res(R.id.btnReply)
	TextView btnReply;

	/**
	 * Adapter position from the last bind; the floor number is derived from it.
	 */
	private int position;

	/**
	 * reply1 previews the first loaded sub-reply and reply2 the second. Both are built once,
	 * together with the row.
	 */
	SubReplyHolder reply1;
	SubReplyHolder reply2;
	ThreadReply threadReply;

	public TopicReplyHolder(TopicFragment fragment, View itemView) {
		super(itemView);
		this.fragment = fragment;
		btnDelete.setOnClickListener(this);
		img.setOnClickListener(this);
		imgUserIcon.setOnClickListener(this);
		txtUserName.setOnClickListener(this);
		reply1 = new SubReplyHolder(this, findViewById(itemView,
				R.id.replyItem1), 1);
		reply2 = new SubReplyHolder(this, findViewById(itemView,
				R.id.replyItem2), 2);

		// The whole row is clickable. onClick treats a tap on root like one on btnReply, except
		// that only the button asks for the keyboard.
		itemView.setOnClickListener(this);
		btnReply.setOnClickListener(this);
		txtReplyCount.setVisibility(View.GONE);
	}

	/**
	 * Refreshes the count and the first sub-replies through two independent requests, whose
	 * responses may arrive in either order.
	 */
	void reload() {
		loadThreadReply();
		loadReplyReplies(threadReply);
	}

	void bindData(ThreadReply reply, int position) {
		// Any bind clears the holder that onClick marked as pending before it opened the reply
		// screen.
		fragment.pendingHolder = null;
		imgUserIcon.clearAnimation();
		img.clearAnimation();
		this.threadReply = reply;
		this.position = position;
		imgUserIcon.setImageUrl(reply.getAvatar_url_small());
		if (fragment.group == null)
			imgAdminIcon.setVisibility(View.GONE);
		else {
			imgAdminIcon.setVisibility(View.VISIBLE);
			if (fragment.group.isAdministrator(reply.getUserid()))
				imgAdminIcon.setImageResource(R.drawable.icon_support);
			else if (fragment.group.isViceAdministrator(reply.getUserid()))
				imgAdminIcon.setImageResource(2130837744);
			else
				imgAdminIcon.setVisibility(View.GONE);
		}

		if (fragment.thread.owner != null
				&& reply.getUserid().equals(fragment.thread.owner.getUid())) { // 楼主
			imgLandlordIcon.setVisibility(View.VISIBLE);
		} else {
			imgLandlordIcon.setVisibility(View.GONE);
		}

		// The delete button appears only for an enabled reply when the current user administers or
		// vice-administers the group. Without a group it is hidden.
		if (reply.enabled && fragment.group != null
				&& (fragment.group.isAdministrator() || fragment.group.isViceAdministrator())) {
			btnDelete.setVisibility(View.VISIBLE);
		} else {
			btnDelete.setVisibility(View.GONE);
		}
		txtUserName.setText(reply.getNickname());
		txtContent.setText(EmotionUtil.formatEmotions(reply.getDesc()));
		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(reply
				.getCreate_date()));

		// The image is hidden only when both URLs are empty. The full URL wins. Otherwise the
		// small one is used with a trailing "160.jpg" swapped for "320.jpg", so "a_160.jpg"
		// becomes "a_320.jpg", and other endings pass unchanged.
		if (StringUtil.isEmptyOrNull(reply.getScreen_url())
				&& StringUtil.isEmptyOrNull(reply.getSmallScreen_url()))
			img.setVisibility(View.GONE);
		else {
			img.setVisibility(View.VISIBLE);
			String url = reply.getScreen_url();
			if (StringUtil.isEmptyOrNull(url)) {
				url = reply.getSmallScreen_url();
				if (StringUtil.isEmptyOrNull(url) == false)
					url = url.replaceAll("160\\.jpg$", "320.jpg");
			}
			img.setImageUrl(url);
		}

		// Ascending order makes position 0 floor 1. Descending with reply_count 10 makes position
		// 0 floor 10 and position 9 floor 1.
		int floorNum = fragment.sortAscending ? position + 1
				: fragment.thread.reply_count - position;
		txtFloorNum.setText(floorNum + "楼");

		// Two sub-replies are previewed and the rest counted, so reply_count 5 shows read-more
		// with 3. Disabled replies never show the footer.
		if (reply.getReply_count() >= 3 && reply.enabled) {
			btnShowMore.setVisibility(View.VISIBLE);
			replyFooter.setVisibility(View.VISIBLE);

			btnShowMore.setText(fragment.getString(R.string.lbl_read_more_of,
					(reply.getReply_count() - 2)));
		} else {
			btnShowMore.setVisibility(View.GONE);
			replyFooter.setVisibility(View.GONE);
		}

		// Previews come only from the loaded replies list. A count of 0, or a null or empty list,
		// hides both previews and the arrow. Exactly two entries show both, and any other size
		// shows reply1 only.
		if (reply.getReply_count() == 0) {
			reply1.setVisibility(false);
			reply2.setVisibility(false);
			replyArrow.setVisibility(View.GONE);
		} else if (reply.getReplies() != null && reply.getReplies().size() > 0) {
			if (reply.getReplies().size() == 2) {
				reply2.setVisibility(true);
				reply2.bindData(reply.getReplies().get(1));
			} else
				reply2.setVisibility(false);
			reply1.setVisibility(true);
			reply1.bindData(reply.getReplies().get(0));

			replyArrow.setVisibility(View.VISIBLE);
		} else {
			reply1.setVisibility(false);
			reply2.setVisibility(false);
			replyArrow.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == imgUserIcon || v == txtUserName) {
			Bundle bundle = new Bundle();
			bundle.putString("uid", threadReply.getUserid());
			IntentUtil.redirectToNext(fragment.getActivity(),
					PersonHomepageActivity.class, bundle);
		} else if (v == btnDelete) {
			this.deleteReply();
		} else if (v == img) {
			if (StringUtil.isEmptyOrNull(threadReply.getScreen_url()) == false) {
				String[] imgUrls = new String[1];
				imgUrls[0] = threadReply.getScreen_url();

				Bundle bundle = new Bundle();
				bundle.putStringArray("imageUrlArray", imgUrls);
				IntentUtil.redirectToNext(fragment.getActivity(),
						BrowseBigImagesActivity.class, bundle);
			}
		} else
			if (v != btnShowMore && (v == root || v == btnReply)) {
			if (this.threadReply.enabled) { // 删除项点击无效
				// Marks this holder on the fragment before the screen opens; the next bindData of
				// any holder clears the mark.
				fragment.pendingHolder = this;
				Bundle bundle = new Bundle();
				bundle.putLong("replyId", this.threadReply.getReply_id());
				bundle.putSerializable("reply", this.threadReply);
				if (fragment.group != null)
					bundle.putSerializable("group", fragment.group);
				if (v == btnReply)
					bundle.putBoolean("showIME", true);
				int floorNumber = fragment.sortAscending ? position + 1
						: fragment.thread.reply_count - position;
				if (this.threadReply.getReplies() != null)
					bundle.putSerializable("replyList", this.threadReply
							.getReplies());
				IntentUtil.redirectToNext(fragment.getActivity(),
						ReplyRepliesActivity.class, bundle);
				fragment.getActivity().overridePendingTransition(
						R.anim.activity_push_in, android.R.anim.fade_out);
			}
		}
	}

	/**
	 * Does nothing without a bound reply or a stored uid. If the user is logged out, it shows the
	 * login dialog, and ReplyLoginCallback calls back here after login. Otherwise it posts a
	 * multipart form with userid, thread_id, reply_to_id and desc, and ReplyResponseHandler hides
	 * the loading indicator.
	 */
	void reply(String content) {
		if (threadReply == null
				|| AppContent.getInstance().getUid() == null)
			return;

		fragment.showLoading();
		if (AppContent.getInstance().isLoggedIn() == false) {
			AppContent.getInstance().showLoginDialog(fragment.getActivity(),
					new ReplyLoginCallback(this, content));
			return;
		}

		String threadUrl = null;
		MultipartEntity reqEntity = new MultipartEntity();
		final Charset UTF8_CHARSET = Charset.forName("utf-8");
		try {
			reqEntity.addPart("userid", new StringBody(AppContent.getInstance()
					.getUid()));
			threadUrl = ServiceHost.getInstance().getReplyThread(
					threadReply.getThread_id());
			reqEntity.addPart("thread_id",
					new StringBody(String.valueOf(threadReply.getThread_id())));
			reqEntity.addPart("reply_to_id",
					new StringBody(String.valueOf(threadReply.getReply_id())));
			// Only desc gets an explicit UTF-8 charset, so non-ASCII user text is encoded
			// correctly. The id fields use StringBody's default.
			reqEntity.addPart("desc", new StringBody(content, UTF8_CHARSET));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		GCAsyncHttpClientFree client = new GCAsyncHttpClientFree();
		client.post(fragment, threadUrl, reqEntity, null,
				new ReplyResponseHandler(this, String.class, content));
	}

	/**
	 * Sends an empty PUT asking to add the user to the reply's group, with the response parsed as
	 * a List of UserGroup. The handler resends content once the user is a member. Any exception
	 * while building the request hides loading and shows join-failed.
	 */
	void joinGroup(String content) {
		fragment.showLoading();
		try {
			Type listType = new UserGroupListTypeToken(this).getType();
			fragment.getHttpClient().put(fragment,
					ServiceHost.getInstance().getJoinGroupUrl(threadReply.getGroup_id() + ""),
					(Object) null,
					new TopicReplyJoinGroupResponseHandler(this, listType, content));
		} catch (Exception e) {
			fragment.hideLoading();
			e.printStackTrace();
			ToastUtil.toastMessageWithId(fragment.getActivity(),
					R.string.lbl_join_group_failed);
		}
	}

	/**
	 * Only shows a confirmation dialog. The PUT is sent by DeleteReplyClickListener2 when its
	 * button is pressed.
	 */
	void deleteReply() {
		DialogUtil.showBlackThemeDialog(fragment.getActivity(), null,
				fragment.getString(R.string.lbl_delete_reply),
				new DeleteReplyClickListener2(this)).show();
	}

	/**
	 * Fetches the current reply alone. ReplyRefreshResponseHandler copies only its reply_count
	 * back.
	 */
	private void loadThreadReply() {
		String threadUrl = ServiceHost.getInstance().getReplyUrl(
				threadReply.getReply_id());
		GCAsyncHttpClient.getInstance().get(fragment,
				threadUrl,
				new ReplyRefreshResponseHandler(this, ThreadReply.class));
	}

	/**
	 * The requesting flag blocks a second load of the same reply until ReplyRepliesResponseHandler
	 * clears it on success or failure. Repeated binds or reloads therefore keep at most one
	 * request in flight per reply. The start 0 and end 1 parameters limit the request to the front
	 * of the list, for the two previews.
	 */
	final void loadReplyReplies(ThreadReply reply) {
		if (!reply.isRequesting()) {
			reply.setRequesting(true);
			String threadUrl = ServiceHost.getInstance().getRepliesUrl(
					reply.getReply_id());
			RequestParams params = new RequestParams();
			params.put("start", "0");
			params.put("end", "1");
			GCAsyncHttpClient.getInstance().get(fragment,
					threadUrl, params,
					new ReplyRepliesResponseHandler(this, ThreadReplies.class, reply));
		}
	}
}
