package com.eldatro.gamecenter.util;

import android.util.Log;

import com.alsatec.log.LOG;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Static logging helpers over android.util.Log. Every message argument is turned into a string and
 * the parts are joined without separators: d("tag", "a=", 1) logs "a=1".
 */
public class GPlusLogUtil {
    private static final String DEFAULT_TAG = "GPlus";
    private static final String HTTP_TAG = "GPlusHttp";

    public static void v(String tag, Object... msg) {
        Log.v(tag(tag), LOG.join(msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag(tag), LOG.join(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag(tag), LOG.join(msg));
    }

    public static void w(String tag, Object... msg) {
        Log.w(tag(tag), LOG.join(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag(tag), LOG.join(msg));
    }

    /**
     * Logs an outgoing request URL with the body text that is sent with it.
     */
    public static void req(String url, String body) {
        Log.d(HTTP_TAG, ">> " + url + (body == null ? "" : " " + body));
    }

    /**
     * Logs the request line and the status line of a response with its headers. The entity is
     * left untouched, so the response handler can still read it.
     */
    public static void res(HttpUriRequest request, HttpResponse response) {
        StringBuilder sb = new StringBuilder("<< ");
        if (request != null) {
            sb.append(request.getMethod()).append(' ').append(request.getURI());
        }
        if (response != null) {
            sb.append(' ').append(response.getStatusLine());
            Header[] headers = response.getAllHeaders();
            if (headers != null) {
                for (Header header : headers) {
                    sb.append("\n   ").append(header.getName()).append(": ")
                            .append(header.getValue());
                }
            }
        }
        Log.d(HTTP_TAG, sb.toString());
    }

    private static String tag(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }
}
