package org.android.io.httpclient.request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * A request whose body is read from a stream while it is sent (e.g. an image file). The stream is
 * closed once sent, so the request is sent at most once. Without a Content-Length header the body
 * goes out chunked.
 */
public class HttpStreamingRequest extends HttpRequest {

    private final InputStream bodyStream;

    protected HttpStreamingRequest(String method, String url, Map<String, String> headers, String contentType,
            InputStream bodyStream) {
        super(method, url, headers, contentType, null);
        this.bodyStream = bodyStream;
    }

    @Override
    public boolean hasBody() {
        return bodyStream != null;
    }

    /**
     * From the Content-Length header when the caller set one, else unknown (-1).
     */
    @Override
    public long getContentLength() {
        String length = getHeaders().get("Content-Length");
        if (length != null) {
            try {
                return Long.parseLong(length.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public void writeBody(OutputStream out) throws IOException {
        if (bodyStream == null) {
            return;
        }
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = bodyStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            bodyStream.close();
        }
    }

    public static class Put extends HttpStreamingRequest {
        public Put(String url, Map<String, String> headers, String contentType, InputStream bodyStream) {
            super("PUT", url, headers, contentType, bodyStream);
        }
    }
}
