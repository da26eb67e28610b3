/*
 * Handles the reply to a join-group request made from an invite row. On failure it ends loading,
 * then toasts a message for the known error code found in the response body. On success it toasts
 * and refreshes the list.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

class GroupJoinHandler extends GsonHttpResponseHandler {
	final InviteListFragment.ViewHolder viewHolder;
	
	GroupJoinHandler(InviteListFragment.ViewHolder viewHolder, Type type) {
		super(type);
		this.viewHolder = viewHolder;
	}

	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (List<UserGroup>) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleSuccess((List<UserGroup>) result);
	}

	public void handleFailure(Throwable error, List<UserGroup> result) {
		viewHolder.fragment.finishLoadData(true);
		// Codes are matched with contains, in the order INVALID_GROUPID, INVALID_UID,
		// GROUP_USER_EXISTS, and the first match returns. The general fallback message is used
		// when the error is another type, the body is empty, or no code matches.
		if (error instanceof GCHttpResponseException) {
			GCHttpResponseException ex = (GCHttpResponseException) error;
			String body = ex.getResponseBody();
			if (!StringUtil.isEmptyOrNull(body)) {
				if (body.contains("INVALID_GROUPID")) {
					ToastUtil.toastMessageWithId(
							viewHolder.fragment.getActivity(),
							2131427630);
					return;
				}

				if (body.contains("INVALID_UID")) {
					ToastUtil.toastMessageWithId(
							viewHolder.fragment.getActivity(),
							2131427631);
					return;
				}

				// GROUP_USER_EXISTS shows the same message id as handleSuccess, so being a member
				// already looks like a successful join to the user.
				if (body.contains("GROUP_USER_EXISTS")) {
					ToastUtil.toastMessageWithId(
							viewHolder.fragment.getActivity(),
							2131427626);
					return;
				}
			}
		}
		ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(),
				2131427627);
	}

	/**
	 * The returned group list is not read; success only shows a message and reloads.
	 */
	public void handleSuccess(List<UserGroup> result) {
		ToastUtil.toastMessageWithId(viewHolder.fragment.getActivity(),
				2131427626);
		viewHolder.fragment.refresh();
	}
}
