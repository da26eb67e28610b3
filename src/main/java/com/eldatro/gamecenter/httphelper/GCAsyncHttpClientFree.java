package com.eldatro.gamecenter.httphelper;

import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * Same as GCAsyncHttpClient, but drops Content-Type headers afterwards.
 */
public class GCAsyncHttpClientFree extends GCAsyncHttpClient {

	@Override
	protected void sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, AsyncHttpResponseHandler<?> responseHandler,
			Object context) {
		// The body's own type (a multipart's, with its boundary) goes first, so that no
		// application/json default is added: the request may leave before the removal below.
		if (uriRequest instanceof HttpEntityEnclosingRequest && ((HttpEntityEnclosingRequest) uriRequest).getEntity() != null
				&& ((HttpEntityEnclosingRequest) uriRequest).getEntity().getContentType() != null) {
			uriRequest.setHeader(((HttpEntityEnclosingRequest) uriRequest).getEntity().getContentType());
		}
		super.sendRequest(client, httpContext, uriRequest, responseHandler, context);
		
		// Runs after super.sendRequest returns, so it also removes the application/json default
		// added there.
		uriRequest.removeHeaders(HTTP.CONTENT_TYPE);
		
	}

}
