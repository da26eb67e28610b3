/*
 * Runs one HTTP request as a Callable through the client's retrying send. When a callback is
 * given, it routes the response to the callback by status class. Failures never escape: an
 * HttpException goes to the callback as a timeout or an error, and every caught exception becomes
 * an HttpResponse that execute returns.
 */
package org.android.io.httpclient;

import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

import org.android.io.httpclient.request.HttpRequest;
import org.android.io.httpclient.response.HttpCallback;
import org.android.io.httpclient.response.HttpResponse;

class HttpRequestTask  implements Callable {

    final HTTPClient client;
    private final HTTPClient httpClient;
    private final HttpRequest request;
    private final HttpCallback callback;

    @Override
    public Object call() {
        return execute();
    }

    public HttpRequestTask(HTTPClient client, HTTPClient httpClient, HttpRequest request) {
        this(client, httpClient, request, null);
    }

    public HttpRequestTask(HTTPClient client, HTTPClient httpClient, HttpRequest request, HttpCallback callback) {
        this.client = client;
        this.httpClient = httpClient;
        this.request = request;
        this.callback = callback;
    }
    public HttpResponse execute(){
        HttpResponse response = null;
        try {
            response = httpClient.sendRequestWithRetry(request);
            if (null != callback) {
                final int status = response.getStatus();
                // Each success class calls the general onSuccess first and then its class-specific
                // hook; a 404 likewise calls onError and then onError4xx.
                if (status >= 100 && status < 200) {
                    callback.onSuccess(response);
                    callback.onSuccess1xx(response);
                } else if (status >= 200 && status < 300) {
                    callback.onSuccess(response);
                    callback.onSuccess2xx(response);
                } else if (status >= 300 && status < 400) {
                    callback.onSuccess(response);
                    callback.onSuccess3xx(response);
                } else if (status >= 400 && status < 500) {
                    callback.onError(response);
                    callback.onError4xx(response);
                } else if (status >= 500) {
                    callback.onError(response);
                    callback.onError5xx(response);
                } else {
                    // This exception, like any thrown from a callback, is caught by the generic
                    // handler below, which wraps it in a response and makes no further callback
                    // calls.
                    throw new IllegalArgumentException("Unknown status code:"+status+" for request:"+request.getUrl());
                }
            }
        }  catch (HttpException e){
            response = new HttpResponse(e);
            if (null != callback) {
                if (e.getCause() instanceof SocketTimeoutException) {
                    callback.onTimeout(response);
                } else {
                    callback.onError(response);
                }
            }
            response = new HttpResponse(e);
        } catch (Exception e){
            response = new HttpResponse(e);
        }
        return response;
    }

}
