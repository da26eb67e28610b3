package org.android.io.httpclient.response;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.android.io.httpclient.HttpException;

/**
 * A finished request: status, headers and the whole body, or the exception that stopped it (then
 * the status is 0).
 */
public class HttpResponse {

    private final int status;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final Exception exception;

    public HttpResponse(int status, Map<String, List<String>> headers, byte[] body) {
        this.status = status;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
        this.body = body;
        this.exception = null;
    }

    /**
     * A failed request. An HttpException is unwrapped, so getException gives the I/O error itself
     * (e.g. a SocketTimeoutException).
     */
    public HttpResponse(Exception e) {
        this.status = 0;
        this.headers = Collections.<String, List<String>>emptyMap();
        this.body = null;
        Exception cause = e;
        if (e instanceof HttpException && e.getCause() instanceof Exception) {
            cause = (Exception) e.getCause();
        }
        this.exception = cause;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Header names are lower case when the client's config asks for it.
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * The first value of the header, or null.
     */
    public String getHeader(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * The body as UTF-8 text; null when there is none.
     */
    public String getBodyString() {
        if (body == null) {
            return null;
        }
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(body);
        }
    }

    /**
     * Null when a response came.
     */
    public Exception getException() {
        return exception;
    }
}
