/*
 * Handles the reply to the PUT request that NewReplyViewHolder sends to delete a new-reply item.
 * Both overridden callbacks forward to public handle methods that act on the holder's fragment.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class DeleteNewReplyHandler extends GsonHttpResponseHandler<String> {

	final NewReplyViewHolder holder;

	DeleteNewReplyHandler(NewReplyViewHolder holder, Type type) {
		super(type);
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable throwable, String content) {
		handleFailure(throwable, content);
	}

	@Override
	public void onSuccess(String content) {
		handleSuccess(content);
	}

	public void handleFailure(Throwable throwable, String content) {
		holder.fragment.finishLoadData(false);
		ToastUtil
				.toastMessageWithId(holder.fragment.getActivity(),
						2131427515);
	}

	public void handleSuccess(String content) {
		// A successful delete hides the loading indicator that deleteNewReply showed, then
		// refreshes the fragment.
		holder.fragment.hideLoading();
		holder.fragment.refresh();
	}
}
