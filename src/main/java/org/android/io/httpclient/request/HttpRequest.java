package org.android.io.httpclient.request;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for HTTPClient: method, URL, headers and an optional body held in memory. A body in
 * memory can be sent again, so HTTPClient may retry the request.
 */
public class HttpRequest {

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final String contentType;
    private final byte[] body;

    /**
     * headers may be null; getHeaders then returns an empty map that callers can fill.
     */
    protected HttpRequest(String method, String url, Map<String, String> headers, String contentType, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers != null ? headers : new LinkedHashMap<String, String>();
        this.contentType = contentType;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The live map of this request's headers. A Content-Length set here fixes the body length
     * sent.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean hasBody() {
        return body != null;
    }

    /**
     * Body length in bytes, -1 when unknown.
     */
    public long getContentLength() {
        return body != null ? body.length : -1;
    }

    /**
     * True when the body can be sent more than once.
     */
    public boolean isRepeatable() {
        return true;
    }

    public void writeBody(OutputStream out) throws IOException {
        if (body != null) {
            out.write(body);
        }
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static class Put extends HttpRequest {
        public Put(String url, Map<String, String> headers, String contentType, byte[] body) {
            super("PUT", url, headers, contentType, body);
        }
    }
}
