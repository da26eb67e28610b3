/*
 * Carries an HTTP error status and message together with the response body text, so callers can
 * read what the server sent.
 */
package com.eldatro.gamecenter.http;

import org.apache.http.client.HttpResponseException;

public class GCHttpResponseException extends HttpResponseException {
    private String responseBody=null;

    public GCHttpResponseException(int statusCode, String s, String responseBody) {
        super(statusCode, s);
        this.responseBody=responseBody;
    }

    public String getResponseBody() {
        return this.responseBody;
    }
}
