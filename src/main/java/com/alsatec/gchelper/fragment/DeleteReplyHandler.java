/*
 * Handles the reply to the PUT sent by LastReplyHolder.deleteNewReply and reports back to that
 * holder's DynamicNewReplyFragment. On success it hides the loading indicator and refreshes the
 * list; on failure it ends loading unsuccessfully and shows a network toast.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

class DeleteReplyHandler extends GsonHttpResponseHandler
{

	final LastReplyHolder holder;

	DeleteReplyHandler(LastReplyHolder holder,Type type) {
		super(type);
		this.holder = holder;
	}

	/**
	 * LastReplyHolder builds this handler with String.class, which is why both callbacks cast to
	 * String.
	 */
	@Override
	public void onFailure(Throwable error, Object obj) {
		onDeleteFailed(error, (String) obj);
	}

	@Override
	public void onSuccess(Object obj) {
		onDeleteSuccess((String) obj);
	}

	public void onDeleteFailed(Throwable error, String response) {
		holder.fragment.finishLoadData(false);
		ToastUtil.toastMessageWithId(holder.fragment.getActivity(), R.string.check_network);
	}

	public void onDeleteSuccess(String response) {
		holder.fragment.hideLoading();
		holder.fragment.refresh();
	}
	
	
}
