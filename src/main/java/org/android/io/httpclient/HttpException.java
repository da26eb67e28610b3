/*
 * Keeps the failing exception as its cause, together with whatever response the thrower had when
 * the request failed.
 */
package org.android.io.httpclient;

import org.android.io.httpclient.response.HttpResponse;

public class HttpException extends Exception {
    private HttpResponse response;

    public HttpException(Exception e, HttpResponse response) {
        super(e);
        this.response = response;
    }

    public HttpResponse getResponse() {
        return response;
    }
}
