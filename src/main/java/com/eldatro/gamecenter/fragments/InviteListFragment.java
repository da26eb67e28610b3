/*
 * Paged list of group invitations. loadData fetches a page from the invite-list endpoint and hands
 * the offset to its handler, and this fragment binds each row through a ViewHolder. From a row the
 * user can open the inviter's homepage or the group, ignore the invite with a DELETE request, or
 * agree with a PUT whose body carries the request id, group id and a verification message. The
 * footer added in initListView becomes a static "no invites" hint in onViewCreated, so
 * initListView has to have run first.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.person.Invite;
import com.eldatro.gamecenter.model.person.InviteList;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.alsatec.gchelper.activity.GroupActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class InviteListFragment extends PagingListFragment<Invite> implements
		View.OnClickListener, ViewBinder<Invite> {

	/**
	 * Assigned in initListView and read in onViewCreated; it is null until the list has been set
	 * up.
	 */
	View footerView3;

	@Override
	protected void loadData(RequestParams requestParams, long offset) {
		String url = ServiceHost.getInstance().getInviteListUrl();
		GCAsyncHttpClient.getInstance().get(this, url, requestParams,
				new InviteListLoadHandler(this, InviteList.class, offset));
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
		final TextView titleTextView = (TextView) getActionBar().findViewById(
				R.id.common_title);
		titleTextView.setText(R.string.invite_list_title);

		// Hiding the spinner leaves only the hint text, turning the loading footer into a fixed
		// empty-list message.
		footerView3.findViewById(R.id.common_loading_progress).setVisibility(
				View.GONE);
		((TextView) findViewById(footerView3, R.id.common_loading_hint))
				.setText(R.string.invite_hint_none);
	}

	class ViewHolder extends AutomaticViewHolder implements
			View.OnClickListener {
		@Res
		Button btnAgree;
		@Res
		Button btnIgnore;
		@Res
		TextView txtUserName;
		@Res
		TextView txtGroupName;

		/**
		 * Replaced on every bindData, so clicks act on whichever invite the row currently shows.
		 */
		Invite invite;
		final InviteListFragment fragment;

		public ViewHolder(InviteListFragment fragment, View itemView) {
			super(itemView);
			this.fragment = fragment;
			txtUserName.setOnClickListener(this);
			txtGroupName.setOnClickListener(this);
			btnIgnore.setOnClickListener(this);
			btnAgree.setOnClickListener(this);
		}

		void bindData(Invite invite) {
			this.invite = invite;
			txtUserName.setText(invite.getInviterName());
			txtGroupName.setText(invite.getGroupName());
		}

		@Override
		public void onClick(View v) {
			if (v == txtUserName) {
				Bundle bundle = new Bundle();
				// The inviter's id is passed under the "uid" key to the homepage activity.
				bundle.putString("uid", invite.getInviterId());
				IntentUtil.redirectToNext(this.fragment.getActivity(),
						PersonHomepageActivity.class, bundle);
			} else if (v == txtGroupName) {
				// 进入群组
				Bundle bundle = new Bundle();
				bundle.putLong("groupId", invite.getGroupId());
				IntentUtil.redirectToNext(this.fragment.getActivity(),
						GroupActivity.class, bundle);
			} else if (v == btnIgnore) {
				// 忽略邀请
				ignore();
			} else if (v == btnAgree) {
				// 同意
				agree();
			}
		}

		/**
		 * Sends a PUT with a null body to the join-group URL built from the invite's group id; any
		 * exception while sending is printed and reported with a generic error toast.
		 */
		private void joinGroup() {
			fragment.showLoading();
			try {
				Type type = new UserGroupListTypeToken2(this).getType();
				fragment.getHttpClient().put(this,
						ServiceHost.getInstance().getJoinGroupUrl(invite.getGroupId()+""),
						(Object)null, new GroupJoinHandler(this, type));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.toastMessageWithId(fragment.getActivity(),
						R.string.alert_message_unknown_error);
			}
		}

		private void agree() {
			fragment.showLoading();
			String url = ServiceHost.getInstance().getAgreeInviteUrl();
			// The message is formatted with the inviter's name, e.g. it names whoever sent this
			// invite.
			AgreeObject object = new AgreeObject();
			object.request_id = invite.getId();
			object.group_id = invite.getGroupId();
			object.validate_msg = fragment.getString(
					R.string.group_invite_format_verify_message,
					invite.getInviterName());
			try {
				GCAsyncHttpClient.getInstance().put(this.fragment, url, object,
						new AgreeInviteHandler(this, AgreeInviteResp.class));
			} catch (UnsupportedEncodingException e) {
				fragment.hideLoading();
				ToastUtil.toastMessageWithId(fragment.getActivity(),
						R.string.group_invite_alert_message_response_error);
			}
		}

		private void ignore() {
			fragment.showLoading();
			String url = ServiceHost.getInstance().getIgnoreInviteUrl(
					invite.getId());
			// The invite id is already part of the URL, so the DELETE carries no body;
			// InviteRefreshHandler receives the result.
			fragment.getHttpClient().delete(fragment.getActivity(), url,
					new InviteRefreshHandler(this));
		}

		class AgreeObject implements Serializable {

			@SerializedName("request_id")
			Long request_id;

			@SerializedName("group_id")
			Long group_id;

			@SerializedName("validate_msg")
			String validate_msg;
		}

		/**
		 * Response type given to AgreeInviteHandler; status is its only field.
		 */
		class AgreeInviteResp implements Serializable {

			int status;
		}
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.group_invite_item;
	}

	@Override
	protected ViewBinder<Invite> getViewBinder() {
		return this;
	}

	@Override
	public void bindView(Context context, View view, Invite item, int position) {
		// A view with no tag gets a new holder, whose constructor looks up the row's widgets and
		// wires its listeners; a tagged view reuses its holder.
		Object tag = view.getTag();
		ViewHolder holder;
		if (tag == null) {
			holder = new ViewHolder(this, view);
		} else {
			holder = (ViewHolder) tag;
		}
		holder.bindData(item);
	}

	@Override
	protected void initListView(ListView listView) {
		super.initListView(listView);
		// The loading footer is added first and a divider below it, so the divider comes after the
		// hint.
		footerView3 = getLayoutInflater().inflate(
				R.layout.common_loading_list_view_footer, null);
		listView.addFooterView(footerView3);
		listView.addFooterView(getLayoutInflater().inflate(
				R.layout.common_list_divider, null));
	}

	/**
	 * Row clicks are handled by each ViewHolder; the fragment-level listener does nothing.
	 */
	@Override
	public void onClick(View v) {
	}
}
