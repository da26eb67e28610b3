/*
 * Base class for the callbacks of AsyncHttpClient requests. Worker threads call the send methods,
 * which wrap each event in a Message with a code from 0 to 3. If the handler was built on a thread
 * with a Looper, the message is posted to that Looper; otherwise handleMessage runs on the calling
 * thread. sendResponseMessage turns the raw response into a success or a failure.
 */
package com.eldatro.gamecenter.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alsatec.log.LOG;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class AsyncHttpResponseHandler<T> {

	static final LOG logger = LOG.get(AsyncHttpResponseHandler.class);
	
	private Handler handler;
	protected Object context;

	public AsyncHttpResponseHandler<T> context(Object context) {
		this.context = context;
		return this;
	}

	/**
	 * The Handler binds to the Looper of the constructing thread, so callbacks run on the thread
	 * that built this object.
	 */
	public AsyncHttpResponseHandler() {
		// Set up message handler
		if (Looper.myLooper() != null) {
			handler = new ContextCheckedHandler(this);
		}
	}

	protected abstract void onFailure(Throwable error);
	
	public abstract void onSuccess(T response);

	public void onStart() {
	}

	public void onEnd() {
	}

	/**
	 * A subclass that returns true makes AsyncHttpRequest skip the network call.
	 */
	public boolean loadLocalCachePolicy() {
		return false;
	}
	
	public boolean loadLocalCache(String cacheName) {
		return false;
	}

	protected final void sendSuccessMessage(Object responseBody) {
		sendMessage(obtainMessage(0, responseBody));
	}

	protected final void sendFailureMessage(Throwable error) {
		sendMessage(obtainMessage(1, error));
	}

	protected final void sendStartMessage() {
		sendMessage(obtainMessage(2, null));
	}

	protected final void sendFinishMessage() {
		sendMessage(obtainMessage(3, null));
	}

	/**
	 * Codes are 0 success, 1 failure, 2 start and 3 end. The success body is cast to T without a
	 * check, and sendResponseMessage passes a String or null.
	 */
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			onSuccess((T)msg.obj);
			break;
		case 1:
			onFailure((Throwable) msg.obj);
			break;
		case 2:
			onStart();
			break;
		case 3:
			onEnd();
		}
	}

	protected final void sendMessage(Message msg) {
		if (handler != null)
			handler.sendMessage(msg);
		else
			handleMessage(msg);
	}

	/**
	 * Without a Handler, a plain pooled Message is filled in by hand.
	 */
	protected final Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			msg = this.handler.obtainMessage(responseMessage, response);
		} else {
			msg = Message.obtain();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}


	protected AsyncHttpRequest request;

	protected HttpResponse response;

	public void setCounterpartRequest(AsyncHttpRequest request) {
		this.request = request;
	}

	protected void sendResponseMessage(HttpResponse response) {
		this.response = response;
		StatusLine status = response.getStatusLine();
		String content = null;
		HttpEntity entity = null;
		try {
			entity = response.getEntity();
			// Reads the whole body as UTF-8. After a read error, failure is sent; for a status of
			// 400 or above the status check below still runs with content null.
			content = entity == null ? null : EntityUtils.toString(
					new BufferedHttpEntity(entity), HTTP.UTF_8);
		} catch (IOException e) {
			sendFailureMessage(e);
			if (status.getStatusCode() < 400)
				return;
		}
		// A status of 400 or more is a failure carrying the status code, reason phrase and body.
		// For example, 404 with body x gives GCHttpResponseException(404, reason, x). A lower
		// status passes the body string, possibly null, to onSuccess. A read error at status 500
		// therefore sends two failure messages.
		if (status.getStatusCode() >= 400) {
			sendFailureMessage(new GCHttpResponseException(
					status.getStatusCode(), status.getReasonPhrase(), content));
		} else {
			sendSuccessMessage(content);
		}
	}

}
