/*
 * Decides, for the Apache HTTP client, whether a failed request is sent again. Attempts past
 * maxRetries, timeouts and SSL handshake failures stop. Every other I/O error passes the first
 * check, after which a POST is retried only on a dropped response, and a request missing from the
 * context is never retried. Each retry first blocks the calling thread for 1.5 seconds.
 */
package com.eldatro.gamecenter.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Handler to handle connection retries by itself
 */
class RetryRequestHandler implements HttpRequestRetryHandler {

	/**
	 * The retriable set matches by exact class; the non-retriable set also matches subclasses.
	 */
	private static HashSet<Class<?>> retriableExceptions = new HashSet<Class<?>>();
	private static HashSet<Class<?>> nonRetriableExceptions = new HashSet<Class<?>>();

	static {
		// Retry if the server dropped connection on us
		RetryRequestHandler.retriableExceptions.add(org.apache.http.NoHttpResponseException.class);
		RetryRequestHandler.retriableExceptions.add(UnknownHostException.class);
		RetryRequestHandler.retriableExceptions.add(SocketException.class);

		// never retry timeouts
		RetryRequestHandler.nonRetriableExceptions.add(InterruptedIOException.class);
		// never retry ssl handshake failures
		RetryRequestHandler.nonRetriableExceptions.add(SSLHandshakeException.class);
	}

	private final int	maxRetries;

	public RetryRequestHandler(final int maxRetries) {
		this.maxRetries = maxRetries;
	}

	/**
	 * Matches subclasses too, so SocketTimeoutException, being an InterruptedIOException, is never
	 * retried.
	 */
	private static boolean isInstanceOfAny(final HashSet<Class<?>> classes, final Throwable t) {
		for (final Class<?> c : classes) {
			if (c.isInstance(t)) {
				return true;
			}
		}
		return false;
	}

	public boolean retryRequest(final IOException exception, final int executionCount, final HttpContext context) {
		boolean retry = true;

		Boolean b = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		final boolean sent = b != null && b.booleanValue();

		// executionCount counts the attempts made so far: with maxRetries 3, the fourth failure
		// stops.
		if (executionCount > this.maxRetries) {
			// Do not retry if over max retry count
			retry = false;
		} else if (RetryRequestHandler.isInstanceOfAny(RetryRequestHandler.nonRetriableExceptions, exception)) {
			retry = false;
		} else {
			// Every branch here yields true, so whether the request was fully sent does not change
			// the outcome.
			if (RetryRequestHandler.retriableExceptions.contains(exception.getClass())) {
				retry = true;
			} else if (!sent) {
				// Retry if the request has not been sent fully
				retry = true;
			} else {
				retry = true;
			}
		}

		if (retry) {
			final HttpUriRequest currentReq = (HttpUriRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
			if (currentReq == null) {
				// No request recorded in the context means no retry, with no sleep and no stack
				// trace.
				return false;
			}
			// Compares exact classes, so a POST failing with a SocketException, or with a subclass
			// of NoHttpResponseException, is not repeated.
			if (currentReq.getMethod().equals("POST") && exception.getClass() != org.apache.http.NoHttpResponseException.class) {
				retry = false;
			} else {
				retry = true;
			}
		}

		if (retry) {
			SystemClock.sleep(1500);
		} else {
			exception.printStackTrace();
		}

		return retry;
	}
}
