/*
 * Runs one HTTP exchange on a pool thread and reports it through the response handler as a start
 * message, then success or failure, then a finish message. executeWithRetry repeats executeRequest
 * and asks the client's retry handler after each failure. A final failure becomes a
 * ConnectException, which run reports as a failure.
 */
package com.eldatro.gamecenter.http;

import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;
import com.alsatec.log.LOG;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class AsyncHttpRequest implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final AsyncHttpResponseHandler<?> responseHandler;
	private int retryCount;
	private static final LOG logger = LOG.get(AsyncHttpRequest.class);

	public HttpUriRequest getURIRequest() {
		return request;
	}

	public AsyncHttpRequest(AbstractHttpClient client, HttpContext context,
			HttpUriRequest request, AsyncHttpResponseHandler<?> responseHandler) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.responseHandler = responseHandler;
		// Links the handler back to this request; the handler is dereferenced here, so it must not
		// be null.
		this.responseHandler.setCounterpartRequest(this);
	}

	@Override
	public void run() {
		try {
			if (responseHandler != null) {
				responseHandler.sendStartMessage();
			}
			executeWithRetry();
			if (responseHandler != null) {
				// Finish is also sent on the IOException path, so onEnd follows either outcome.
				responseHandler.sendFinishMessage();
			}
		} catch (IOException e) {
			if (responseHandler != null) {
				responseHandler.sendFailureMessage(e);
				responseHandler.sendFinishMessage();
			}
		}
	}

	private void executeRequest() throws IOException {
		// A handler that serves the request from its local cache returns true here, and the
		// network call and sendResponseMessage are then skipped.
		if (responseHandler.loadLocalCachePolicy()) {
			return;
		} else {
			HttpResponse httpResponse = this.client.execute(this.request,
					this.context);
			GPlusLogUtil.d("AsyncHttpRequest", httpResponse.getStatusLine()
					.getStatusCode(), ",", request.getURI().toString());
			GPlusLogUtil.res(request, httpResponse);
			if (responseHandler != null) {
				responseHandler.sendResponseMessage(httpResponse);
			}
		}
	}

	private void executeWithRetry() throws IOException {
		IOException cause = null;
		// With no network the request fails at once, with no attempt, no retry and a null cause.
		if (!NetworkStateUtil.getInstance().IsNetworkAvailable()) {
			ConnectException cx = new ConnectException();
			cx.initCause(cause);
			throw cx;
		} else {
			HttpRequestRetryHandler retryHandler = this.client
					.getHttpRequestRetryHandler();

			boolean retry = true;
			while (retry) {
				try {
					executeRequest();
					return;
				} catch (SocketTimeoutException e) {
					cause = e;
					logger.e(e, request.getURI().toString());
					// retryCount is a field that nothing here resets, so it keeps counting across
					// all attempts of this request.
					retry = retryHandler.retryRequest(cause, ++this.retryCount,
							context);
				} catch (IOException e) {
					cause = e;
					retry = retryHandler.retryRequest(cause, ++this.retryCount,
							context);
				} catch (NullPointerException e) {
					cause = new IOException(
							"NPE in HttpClient" + e.getMessage());
					retry = retryHandler.retryRequest(cause, ++this.retryCount,
							context);
				}
			}
			ConnectException cx = new ConnectException();
			cx.initCause(cause);
			throw cx;
		}
	}
}
