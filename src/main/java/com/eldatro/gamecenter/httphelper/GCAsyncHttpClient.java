/*
 * Shared HTTP client that binds each response handler to the caller's context, turns body objects
 * into JSON with Gson, logs each body and hands the request to the base client. Before any request
 * leaves, sendRequest adds standard Accept headers and a JSON Content-Type when none is set. Only
 * for addresses containing the service host URL, it also adds headers naming the network, user,
 * channel, app version, locale, OS and device.
 */
package com.eldatro.gamecenter.httphelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.AsyncHttpClient;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class GCAsyncHttpClient extends AsyncHttpClient {

	private static GCAsyncHttpClient	instance;
	private static Gson					gson	= new Gson();

	protected GCAsyncHttpClient() {
	}

	/**
	 * The instance is created lazily on the first call, with the class lock taken only while the
	 * instance is still null.
	 */
	public static GCAsyncHttpClient getInstance() {
		if (instance == null) {
			synchronized (GCAsyncHttpClient.class) {
				if (instance == null) {
					instance = new GCAsyncHttpClient();
				}
			}
		}
		return instance;
	}

	@Override
	public void get(Object context, String url, AsyncHttpResponseHandler<?> responseHandler) {
		// The handler is bound to the caller before the base client takes the request.
		responseHandler.context(context);
		super.get(context, url, responseHandler);
	}

	@Override
	public void get(Object context, String url, RequestParams params, AsyncHttpResponseHandler<?> responseHandler) {
		responseHandler.context(context);
		super.get(context, url, params, responseHandler);
	}

	public void post(Object context, String url, Object bodyObj, String mineType, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
		responseHandler.context(context);

		// A null context gets a fresh Gson rather than the shared one.
		String bodyText = context == null ? new Gson().toJson(bodyObj) : gson.toJson(bodyObj);
		GPlusLogUtil.req(url, bodyText);

		super.post(context, url, new StringEntity(bodyText, HTTP.UTF_8), mineType, responseHandler);
	}

	public void post(Object context, String url, Object bodyObj, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
		responseHandler.context(context);

		String bodyJson = context == null ? new Gson().toJson(bodyObj) : gson.toJson(bodyObj);
		GPlusLogUtil.req(url, bodyJson);

		// No content type is given here, so sendRequest's application/json default applies when
		// the request carries no Content-Type header.
		super.post(context, url, new StringEntity(bodyJson, HTTP.UTF_8), null, responseHandler);
	}

	public void post(Object context, String url, String bodyJson, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
		responseHandler.context(context);

		GPlusLogUtil.req(url, bodyJson);

		// A string body goes out as plain text rather than as JSON.
		super.post(context, url, new StringEntity(bodyJson, HTTP.UTF_8), HTTP.PLAIN_TEXT_TYPE, responseHandler);
	}

	public void put(Object context, String url, Object bodyObj, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
		responseHandler.context(context);

		String bodyJson = context == null ? new Gson().toJson(bodyObj) : gson.toJson(bodyObj);
		GPlusLogUtil.req(url, bodyJson);

		super.put(context, url, new StringEntity(bodyJson, HTTP.UTF_8), responseHandler);
	}

	public void put(Object context, String url, String bodyJson, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
		responseHandler.context(context);

		// The body is sent as given, whatever the context.
		String json = bodyJson;
		GPlusLogUtil.req(url, json);

		super.put(context, url, new StringEntity(json, HTTP.UTF_8), HTTP.PLAIN_TEXT_TYPE, responseHandler);
	}

	/**
	 * These headers are added, not set, so any Accept headers a caller already put on the request
	 * stay alongside them.
	 */
	public static void setCommonStandardHeader(HttpUriRequest request) {
		request.addHeader("Accept", "application/json,text/plain");
		request.addHeader("Accept-Charset", "utf-8");
		request.addHeader("Accept-Encoding", "gzip,deflate");
	}

	/**
	 * The device id header is sent only once AppContent has a non-zero id. Until then, every
	 * request except the device report itself triggers reportDeviceInfo, so the report cannot set
	 * off another report.
	 */
	public static void setCommonCustomHeader(HttpUriRequest request) {
		request.addHeader("x-network", NetworkStateUtil.getInstance().getCurrentNetworkMark());
		request.addHeader("uid", AppContent.getInstance().getUid());
		request.addHeader("cid", AppContent.getInstance().getChannelId());
		request.addHeader("vc", String.valueOf(AppContent.getInstance().getVersionCode()));
		request.addHeader("x-client-type", "GPLUS_GC");
		request.addHeader("x-locale", AppContent.getInstance().getLocale());
		request.addHeader("x-os", AppContent.getInstance().getFullOSVersion());
		if (AppContent.getInstance().getUniqueID() != 0) {
			request.addHeader("hwid", String.valueOf(AppContent.getInstance().getUniqueID()));
		} else {
			String url = request.getURI().toString();
			if (!url.equals(ServiceHost.getInstance().getReportDeviceInfoURL()))
				AppContent.getInstance().reportDeviceInfo();
		}
	}

	@Override
	protected void sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, AsyncHttpResponseHandler<?> responseHandler, Object context) {
		// A missing client, context or request drops the call silently: the base client never sees
		// it.
		if (null == client || null == httpContext || null == uriRequest) {
			return;
		}

		setCommonStandardHeader(uriRequest);

		// A non-empty Content-Type already on the request is kept; a missing or empty one becomes
		// application/json.
		if (uriRequest.getFirstHeader(HTTP.CONTENT_TYPE) == null || TextUtils.isEmpty(uriRequest.getFirstHeader(HTTP.CONTENT_TYPE).getValue())) {
			uriRequest.addHeader(HTTP.CONTENT_TYPE, "application/json");
		}

		String url = uriRequest.getURI().toString();

		// This is a substring match: any address containing ServiceHost.URL gets the custom
		// headers, and other addresses get only the standard ones.
		if (url.contains(ServiceHost.URL)) {
			setCommonCustomHeader(uriRequest);
		}

		super.sendRequest(client, httpContext, uriRequest, responseHandler, context);
	}

}
