package com.eldatro.gamecenter.http;

import android.os.Message;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Reads the result of one SyncHttpClient call into T. A String type gets the raw body; any other
 * type is parsed with Gson. Bodies of error statuses are parsed too (callers look at the status
 * after getResponse).
 */
public class SyncHttpResponseHandler<T> {

    private static final Gson gson = new Gson();

    private final Type responseType;
    private HttpResponse response;
    private String body;
    private IOException error;

    public SyncHttpResponseHandler(Message result, Type responseType) {
        this.responseType = responseType;
        if (result != null) {
            handleMessage(result);
        }
    }

    /**
     * Takes a SyncHttpClient result: what 0 carries the HttpResponse, what 1 the failure.
     */
    protected void handleMessage(Message msg) {
        if (msg.what == SyncHttpClient.MSG_SUCCESS) {
            response = (HttpResponse) msg.obj;
            HttpEntity entity = response == null ? null : response.getEntity();
            try {
                body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
            } catch (IOException e) {
                error = e;
            }
        } else if (msg.what == SyncHttpClient.MSG_FAILURE) {
            Object obj = msg.obj;
            error = obj instanceof IOException ? (IOException) obj
                    : new IOException(String.valueOf(obj));
        }
    }

    /**
     * Null for an empty body (e.g. 204 or 304). Throws the request's IOException, or an
     * IOException when the body does not parse as T.
     */
    @SuppressWarnings("unchecked")
    public T getResponse() throws IOException {
        if (error != null) {
            throw error;
        }
        if (response == null) {
            throw new IOException("no response");
        }
        if (body == null || body.length() == 0) {
            return null;
        }
        if (String.class.equals(responseType)) {
            return (T) body;
        }
        try {
            return (T) gson.fromJson(body, responseType);
        } catch (RuntimeException e) {
            throw new IOException("status " + getResponseCode() + ", body not " + responseType, e);
        }
    }

    /**
     * The HTTP status, or -1 when the request failed before a response came.
     */
    public int getResponseCode() {
        return response == null ? -1 : response.getStatusLine().getStatusCode();
    }
}
