/*
 * Wraps one Apache DefaultHttpClient so that GET, POST, PUT and DELETE calls run on a shared
 * thread pool and report through an AsyncHttpResponseHandler. Each overload ends in sendRequest.
 * It builds an AsyncHttpRequest with this client and its shared HttpContext, which holds the
 * persistent cookie store, and submits it. When a non-null context object is passed, the resulting
 * Future is stored under that object, so cancelRequests can cancel all of that object's requests
 * together.
 */
package com.eldatro.gamecenter.http;

import android.text.TextUtils;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class AsyncHttpClient {
	private DefaultHttpClient httpClient;
	private final HttpContext httpContext;
	/**
	 * Keyed weakly by the caller's context object, and each Future is held weakly, so this map
	 * keeps neither the context nor finished requests alive.
	 */
	private final Map<Object, List<WeakReference<Future<?>>>> requestHandles;
	protected Map<String, String> clientHeaderMap;

	/**
	 * Static, so every client instance submits to the same cached pool unless setThreadPool
	 * replaces it.
	 */
	private static ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();

	public HttpClient getHttpClient() {
		return this.httpClient;
	}

	public HttpContext getHttpContext() {
		return this.httpContext;
	}

	public void setCookieStore(CookieStore cookieStore) {
		// Stored under the attribute name HttpClient reads for the context's cookie store, so
		// requests run with this context load and save cookies there.
		this.httpContext.setAttribute("http.cookie-store", cookieStore);
	}

	/**
	 * Although this is an instance method, it replaces the static pool for all instances. Requests
	 * already submitted keep running on the old pool.
	 */
	public void setThreadPool(ThreadPoolExecutor threadPool) {
		AsyncHttpClient.threadPool = threadPool;
	}

	public void setUserAgent(String userAgent) {
		HttpProtocolParams.setUserAgent(this.httpClient.getParams(), userAgent);
	}

	/**
	 * Registering the https scheme again replaces the default SSL socket factory set in the
	 * constructor, on port 443.
	 */
	public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		this.httpClient
				.getConnectionManager()
				.getSchemeRegistry()
				.register(
						new Scheme("https", sslSocketFactory, 443));
	}

	public AsyncHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();

		// Waits at most 6000 ms for a free pooled connection. With 10 connections per route and 10
		// in total, a single host can take the whole pool.
		ConnManagerParams.setTimeout(httpParams, 6 * 1000);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(10));
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);

		// Reads time out after 15000 ms without data. Nagle's algorithm is turned off and socket
		// buffers are 8192 bytes.
		HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(httpParams,
				String.format("com.example.http_%s", "1.1"));
		// Request bodies are sent without first waiting for a 100-continue reply.
		HttpProtocolParams.setUseExpectContinue(httpParams, false);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// Create an HttpClient with the ThreadSafeClientConnManager.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		// SyncBasicHttpContext synchronizes attribute access, because the one context is shared by
		// requests running on several pool threads at once.
		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		this.httpClient = new DefaultHttpClient(cm, httpParams);

		this.httpClient.addRequestInterceptor(new RequestInterceptor(this));
		this.httpClient.addResponseInterceptor(new ResponseInterceptor(this));

		// AsyncHttpRequest asks this handler after each failed attempt whether to try again.
		this.httpClient.setHttpRequestRetryHandler(new RetryRequestHandler(3));
		this.requestHandles = new WeakHashMap<Object, List<WeakReference<Future<?>>>>();

		setCookieStore(PersistentCookieStore.getInstance(AppContent.getInstance().getApplicationContext()));
	}

	/**
	 * Returns this so calls can be chained; a repeated key overwrites the earlier value. The map
	 * is created on the first call.
	 */
	public AsyncHttpClient addHeader(String key, String value) {
		if (clientHeaderMap == null) {
			clientHeaderMap = new HashMap<String, String>();
		}
		clientHeaderMap.put(key, value);
		return this;
	}

	/**
	 * Cancels each Future under the tag that is still referenced, skipping collected ones, then
	 * drops the tag's entry even when nothing was found.
	 */
	public void cancelRequests(Object tag, boolean mayInterruptIfRunning) {
		List list = (List) this.requestHandles.get(tag);
		if (list != null) {
			for (WeakReference reference : (List<WeakReference>) list) {
				Future future = (Future) reference.get();
				if (future != null)
					future.cancel(mayInterruptIfRunning);
			}
		}
		this.requestHandles.remove(tag);
	}

	/**
	 * A null context means the request is not recorded, so cancelRequests cannot reach it.
	 */
	public void get(String url, AsyncHttpResponseHandler<?> responseHandler) {
		get(null, url, null, responseHandler);
	}

	public void get(String url, RequestParams getParams,
			AsyncHttpResponseHandler<?> responseHandler) {
		get(null, url, getParams, responseHandler);
	}

	public void get(Object context, String url,
			AsyncHttpResponseHandler<?> responseHandler) {
		get(context, url, null, responseHandler);
	}

	public void get(Object context, String url, RequestParams getParams,
			AsyncHttpResponseHandler<?> responseHandler) {
		sendRequest(this.httpClient, this.httpContext, new HttpGet(
				getUrlWithQueryString(url, getParams)), responseHandler, context);
	}

	public void post(String url, AsyncHttpResponseHandler<?> responseHandler) {
		post(null, url, null, responseHandler);
	}

	public void post(String url, RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		post(null, url, params, responseHandler);
	}

	public void post(Object context, String url, RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		// Null params attach no body, and the null content type means addEntityToRequestBase adds
		// no Content-Type header.
		post(context, url, paramsToEntity(params), null, responseHandler);
	}

	public void post(Object context, String url, HttpEntity entity,
			String contentType, AsyncHttpResponseHandler<?> responseHandler) {
		sendRequest(
				this.httpClient,
				this.httpContext,
				addEntityToRequestBase(new HttpPost(
						getUrlWithQueryString(url, null)), entity, contentType),
				responseHandler, context);
	}

	public void put(String url, AsyncHttpResponseHandler<?> responseHandler) {
		// The cast selects the RequestParams overload, since a bare null would match both it and
		// the HttpEntity overload.
		put(null, url, (RequestParams) null, responseHandler);
	}

	public void put(String url, RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		put(null, url, params, responseHandler);
	}

	public void put(Object context, String url, RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		put(context, url, paramsToEntity(params), responseHandler);
	}

	public void put(Object context, String url, HttpEntity entity,
			AsyncHttpResponseHandler<?> responseHandler) {
		put(context, url, entity, null, responseHandler);
	}

	public void put(Object context, String url, HttpEntity entity,
			String contentType, AsyncHttpResponseHandler<?> responseHandler) {
		sendRequest(
				this.httpClient,
				this.httpContext,
				addEntityToRequestBase(new HttpPut(
						getUrlWithQueryString(url, null)), entity, contentType),
				responseHandler, context);
	}

	public void delete(String url, AsyncHttpResponseHandler<?> responseHandler) {
		delete(null, getUrlWithQueryString(url, null), responseHandler);
	}

	public void delete(Object context, String url,
			AsyncHttpResponseHandler<?> responseHandler) {
		HttpDelete delete = new HttpDelete(getUrlWithQueryString(url, null));
		sendRequest(this.httpClient, this.httpContext, delete, responseHandler,
				context);
	}

	/**
	 * Submits the request to the shared pool at once. For a non-null context it appends a weak
	 * reference to the Future to that context's list and creates the list on first use.
	 */
	protected void sendRequest(DefaultHttpClient client,
			HttpContext httpContext, HttpUriRequest uriRequest,
			AsyncHttpResponseHandler<?> responseHandler, Object context) {
		AsyncHttpRequest request = new AsyncHttpRequest(client, httpContext,
				uriRequest, responseHandler);
		Future<?> requestHandle = threadPool.submit(request);
		if (context != null) {
			List requestList = (List) this.requestHandles.get(context);
			if (requestList == null) {
				requestList = new LinkedList();
				this.requestHandles.put(context, requestList);
			}
			requestList.add(new WeakReference(requestHandle));
		}
	}

	/**
	 * Appends the parameter string with & when the url already contains ?, and with ? otherwise.
	 * For example, url a/b?x=1 with a parameter string y=2 gives a/b?x=1&y=2, and
	 * StringUtil.convertURL then runs on the result. With null params only the conversion applies.
	 */
	public static String getUrlWithQueryString(String url, RequestParams params) {
		if (params != null) {
			String paramString = params.getParamString();
			url += ((url.contains("?")) ? "&" : "?") + paramString;
		}
		return StringUtil.convertURL(url);
	}

	public static HttpEntity paramsToEntity(RequestParams params) {
		return (params != null) ? params.getEntity() : null;
	}

	/**
	 * A Content-Type header is added only when there is an entity and the content type is
	 * non-empty. Without an entity the request goes out with no body.
	 */
	public static HttpEntityEnclosingRequestBase addEntityToRequestBase(
			HttpEntityEnclosingRequestBase requestBase, HttpEntity entity,
			String contentType) {
		if (entity != null) {
			requestBase.setEntity(entity);
			if (!TextUtils.isEmpty(contentType)) {
				requestBase.addHeader("Content-Type", contentType);
			}
		}
		return requestBase;
	}

	/**
	 * Same as the overload above, but it never adds a Content-Type header.
	 */
	public static HttpEntityEnclosingRequestBase addEntityToRequestBase(
			HttpEntityEnclosingRequestBase requestBase, HttpEntity entity) {
		if (entity != null) {
			requestBase.setEntity(entity);
		}
		return requestBase;
	}

}
