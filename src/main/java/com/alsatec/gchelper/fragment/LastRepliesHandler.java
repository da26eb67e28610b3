/*
 * Handles a page of latest replies for a DynamicNewReplyFragment, appending them to its list under
 * sourceId. On failure it ends the load with a network toast.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.LastReplies;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

class LastRepliesHandler extends GsonHttpResponseHandler{
	final DynamicNewReplyFragment fragment;
	final long sourceId;
	LastRepliesHandler(DynamicNewReplyFragment fragment,Type type,long sourceId) {
		super(type);
		this.fragment = fragment;
		this.sourceId = sourceId;
	}

	@Override
	public void onFailure(Throwable error, Object obj) {
		onRepliesFailed(error, (LastReplies) obj);
	}

	@Override
	public void onSuccess(Object obj) {
		onRepliesLoaded((LastReplies) obj);
	}

	public void onRepliesFailed(Throwable error, LastReplies replies) {
		fragment.finishLoadData(false);
		ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.check_network);
	}

	public void onRepliesLoaded(LastReplies obj) {
		// The empty-state area is shown only when the adapter exists, holds no items yet, and the
		// response is null or empty, so a later empty page does not hide items already listed.
		if(fragment.getAdapter() != null
				&& fragment.getAdapter().getCount() == 0
				&& (obj == null || obj.size() == 0))
		{
			View area = fragment.rootView.findViewById(R.id.empty_area);
			area.setVisibility(View.VISIBLE);
		}
		// A null body ends loading with true instead of appending; an empty non-null list still
		// goes to appendData.
		if(obj == null) {
			fragment.finishLoadData(true);
			return;
		}
		fragment.appendData(0,obj.getLastReplies(),sourceId);
	}
	
}
