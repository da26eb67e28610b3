package com.eldatro.gamecenter.http;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.io.UnsupportedEncodingException;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * Blocking form of GCAsyncHttpClient for background threads: same connection pool, cookies and
 * headers, but each call runs the request on the calling thread. The result is a Message for
 * SyncHttpResponseHandler: what 0 with the HttpResponse (body already read into memory), or what 1
 * with the IOException.
 */
public class SyncHttpClient {

    static final int MSG_SUCCESS = 0;
    static final int MSG_FAILURE = 1;

    private final GCAsyncHttpClient client;
    private final Gson gson = new Gson();

    public SyncHttpClient(GCAsyncHttpClient client) {
        this.client = client;
    }

    public Message get(String url) {
        return execute(new HttpGet(AsyncHttpClient.getUrlWithQueryString(url, null)));
    }

    /**
     * Body as in GCAsyncHttpClient.post: a String goes out as text/plain, any other object as Gson
     * JSON.
     */
    public Message post(String url, Object bodyObj) {
        HttpPost post = new HttpPost(AsyncHttpClient.getUrlWithQueryString(url, null));
        if (bodyObj instanceof String) {
            setBody(post, (String) bodyObj, HTTP.PLAIN_TEXT_TYPE);
        } else {
            setBody(post, gson.toJson(bodyObj), "application/json");
        }
        return execute(post);
    }

    /**
     * The parameters as a form body (application/x-www-form-urlencoded). A literal null body
     * resolves to this overload and sends no body.
     */
    public Message post(String url, RequestParams params) {
        HttpPost post = new HttpPost(AsyncHttpClient.getUrlWithQueryString(url, null));
        HttpEntity entity = AsyncHttpClient.paramsToEntity(params);
        if (entity != null) {
            post.setEntity(entity);
            post.addHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded");
        }
        return execute(post);
    }

    /**
     * A PUT without a body.
     */
    public Message put(String url) {
        return execute(new HttpPut(AsyncHttpClient.getUrlWithQueryString(url, null)));
    }

    private void setBody(HttpEntityEnclosingRequestBase request, String body, String contentType) {
        GPlusLogUtil.req(request.getURI().toString(), body);
        try {
            request.setEntity(new StringEntity(body, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8.
            throw new IllegalStateException(e);
        }
        request.addHeader(HTTP.CONTENT_TYPE, contentType);
    }

    /**
     * Adds the headers GCAsyncHttpClient.sendRequest adds, then executes with the shared client
     * and context. The body is buffered here, so the pooled connection is free on return.
     */
    private Message execute(HttpUriRequest request) {
        GCAsyncHttpClient.setCommonStandardHeader(request);
        if (request.getFirstHeader(HTTP.CONTENT_TYPE) == null
                || TextUtils.isEmpty(request.getFirstHeader(HTTP.CONTENT_TYPE).getValue())) {
            request.addHeader(HTTP.CONTENT_TYPE, "application/json");
        }
        String url = request.getURI().toString();
        if (url.contains(ServiceHost.URL)) {
            GCAsyncHttpClient.setCommonCustomHeader(request);
        }

        Message msg = Message.obtain();
        try {
            HttpResponse response = client.getHttpClient().execute(request, client.getHttpContext());
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                response.setEntity(new BufferedHttpEntity(entity));
                entity.consumeContent();
            }
            GPlusLogUtil.d("SyncHttpClient", response.getStatusLine().getStatusCode(), ",", url);
            msg.what = MSG_SUCCESS;
            msg.obj = response;
        } catch (IOException e) {
            request.abort();
            msg.what = MSG_FAILURE;
            msg.obj = e;
        } catch (RuntimeException e) {
            // As in AsyncHttpRequest: an NPE or similar inside HttpClient counts as an I/O failure.
            request.abort();
            msg.what = MSG_FAILURE;
            msg.obj = new IOException("HttpClient failed: " + e, e);
        }
        return msg;
    }
}
