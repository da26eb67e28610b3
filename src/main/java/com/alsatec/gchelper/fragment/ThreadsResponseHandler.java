/*
 * Handles a page of thread replies for the handbook pager adapter. Replies are appended to
 * adapter.threads and the owner's pagerAdapter is told the data changed, and hasMore stays true
 * only while pages keep coming back non-empty.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;

import java.lang.reflect.Type;

class ThreadsResponseHandler extends GsonHttpResponseHandler{
	final HandbookPagerFragment$MyPagerAdapger adapter;
	

	ThreadsResponseHandler(
			HandbookPagerFragment$MyPagerAdapger myPagerAdapger,
			Type type) {
		super(type);
		adapter = myPagerAdapger;
	}

	@Override
	public void onFailure(Throwable arg0, Object arg1) {
		handleFailure(arg0, (Threads) arg1);
	}

	@Override
	public void onSuccess(Object arg0) {
		handleSuccess((Threads) arg0);
	}

	public void handleFailure(Throwable e, Threads errorResponse) {
		adapter.loading = false;
	}

	public void handleSuccess(Threads response) {
		
		if (response!=null&&response.getThreadReplies()!=null && response.getThreadReplies().size()>0) {
			adapter.threads.addAll(response.getThreadReplies());
			adapter.owner.pagerAdapter.notifyDataSetChanged();
			adapter.hasMore = true;
		}else{
			adapter.hasMore = false;
		}
		// loading is cleared after both success and failure, so another page can be requested
		// after either.
		adapter.loading=false;
	}

}
