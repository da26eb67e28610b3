/*
 * Receives pinned threads for GroupHeaderHolder.loadNotices, stores them on the holder and
 * rebuilds its notice rows. A failure is only logged, leaving any earlier notices shown.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

class PinnedThreadsHandler extends GsonHttpResponseHandler{

	final GroupHeaderHolder holder;
	PinnedThreadsHandler(GroupHeaderHolder holder,Type type) {
		super(type);
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable error, Object obj) {
		onPinnedFailed(error, (Threads) obj);
	}

	@Override
	public void onSuccess(Object obj) {
		onPinnedLoaded((Threads) obj);
	}

	public void onPinnedFailed(Throwable error, Threads obj) {
		GPlusLogUtil.e(GroupFragment.TAG, "no found pinthread!");
	}

	public void onPinnedLoaded(Threads results) {
		// notices must be set before setNotices, which reads the field; a null result leaves the
		// rows as they are.
		holder.notices = results;
		holder.setNotices();
	}

	@Override
	public void onFinish() {
	}
	
}
