/*
 * Hands each message unchanged to its SyncHttpResponseHandler, on the thread whose looper this
 * Handler was bound to.
 */
package com.eldatro.gamecenter.http;

import android.os.Handler;
import android.os.Message;

class SyncMessageHandler extends Handler {

	final SyncHttpResponseHandler	responseHandler;
	
	SyncMessageHandler(SyncHttpResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		this.responseHandler.handleMessage(msg);
	}
	
};
