/*
 * Reloads the invite list after an invite action. Any successful reply refreshes the row's
 * fragment, with the body cast to String and otherwise ignored. A failure only ends loading with
 * false.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;

class InviteRefreshHandler extends AsyncHttpResponseHandler {
	final InviteListFragment.ViewHolder viewHolder;

	InviteRefreshHandler(InviteListFragment.ViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	public void onRefreshed(String content) {
		viewHolder.fragment.refresh();
	}

	@Override
	public void onSuccess(Object content) {
		onRefreshed((String) content);
	}

	@Override
	protected void onFailure(Throwable error) {
		viewHolder.fragment.finishLoadData(false);
	}
}
