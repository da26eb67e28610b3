/*
 * Runs a response handler's message only while the context it was bound to can still take it. A
 * non-null context that is not an Activity, BaseFragment or PagingListFragment raises an exception
 * that is caught and printed, so the message is dropped. A finishing Activity, or a Fragment with
 * no activity, also drops it, while a null context always delivers.
 */
package com.eldatro.gamecenter.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.alsatec.gchelper.fragment.BaseFragment;

class ContextCheckedHandler extends Handler {

	
	final AsyncHttpResponseHandler	responseHandler;
	
	ContextCheckedHandler(AsyncHttpResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			if (this.responseHandler.context != null
					&& (!(this.responseHandler.context instanceof Activity)
					&& !(this.responseHandler.context instanceof BaseFragment)
					&& !(this.responseHandler.context instanceof PagingListFragment))) {
				throw new IllegalThreadStateException("invalid context");
			}
			
			if (this.responseHandler.context != null
					&& (!(this.responseHandler.context instanceof Activity) || ((Activity) this.responseHandler.context)
							.isFinishing())
					&& (!(this.responseHandler.context instanceof Fragment) || ((Fragment) this.responseHandler.context)
							.getActivity() == null)) {
				// context destoryed
				AsyncHttpResponseHandler.logger.w("discard response because of context destoryed");
			} else {
				this.responseHandler.handleMessage(msg);
			}
		} catch (Exception e) {
			// Null pointer errors, including ones thrown by the handler itself, still propagate to
			// the caller.
			if (e instanceof NullPointerException) {
				throw (NullPointerException) e;
			} else {
				e.printStackTrace();
			}
		}
	}
	
};
