/*
 * Appends a further page of threads to the image pager adapter's list and tells the owner's pager
 * adapter to redraw. The loading flag is cleared on both success and failure so another page can
 * be requested; hasMore turns false once a page comes back null or empty.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;

import java.lang.reflect.Type;

/**
 * 加载更多帖子的response handler
 *
 */
class ThreadsResponseHandler2 extends GsonHttpResponseHandler {
	
	final HandbookImagePagerFragment$MyPagerAdapger adapter;
	
	ThreadsResponseHandler2(HandbookImagePagerFragment$MyPagerAdapger adapter,
			Type type) {
		super(type);
		this.adapter = adapter;
	}

	@Override
	public void onFailure(Throwable e,Object errorResponse) {
		handleFailure(e,  (Threads) errorResponse);
	}

	@Override
	public void onSuccess(Object response) {
		handleSuccess((Threads) response);
	}

	public void handleFailure(Throwable e,Threads response) {
		adapter.loading = false;
	}

	public void handleSuccess(Threads response) {
		// An empty list counts as null: nothing is appended and hasMore becomes false.
		if(response != null && response.getThreadReplies() != null && response.getThreadReplies().size()>0){
			adapter.threads.addAll(response.getThreadReplies());
			adapter.owner.pagerAdapter.notifyDataSetChanged();
			adapter.hasMore = true;
		}else {
			adapter.hasMore = false;
		}
		adapter.loading = false;
	}
}
