/*
 * Handles the server's reply to accepting an invite from one row of the invite list. The generic
 * callbacks cast the parsed body to AgreeInviteResp and pass it to handleFailure or
 * handleResponse, which report the outcome with a toast through the row's owning fragment.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.fragments.InviteListFragment.ViewHolder.AgreeInviteResp;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class AgreeInviteHandler extends GsonHttpResponseHandler {
	final InviteListFragment.ViewHolder viewHolder;
	
	AgreeInviteHandler(InviteListFragment.ViewHolder viewHolder, Type type) {
		super(type);
		this.viewHolder = viewHolder;
	}

	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (AgreeInviteResp) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((AgreeInviteResp) result);
	}
	
	/**
	 * A failed request only hides the loading indicator and shows one fixed message; the list is
	 * not reloaded.
	 */
	public void handleFailure(Throwable error, AgreeInviteResp resp) {
		viewHolder.fragment.hideLoading();
		ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(), 2131428039);
	}
	
	/**
	 * Status 1, 2 and 3 each pick their own message, and any other status shows none. The fragment
	 * is refreshed whatever the status.
	 */
	public void handleResponse(AgreeInviteResp resp) {
		if (resp.status == 1) {
			ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(), 2131428040);
		} else if (resp.status == 2) {
			ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(), 2131428041);
		} else if (resp.status == 3) {
			ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(), 2131428038);
		}
		viewHolder.fragment.refresh();
	}
}
