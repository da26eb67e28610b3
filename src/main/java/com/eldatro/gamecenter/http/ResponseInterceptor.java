package com.eldatro.gamecenter.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks gzip and deflate bodies, so response handlers always read plain content. The requests
 * ask for them through Accept-Encoding (RequestInterceptor, GCAsyncHttpClient).
 */
class ResponseInterceptor implements HttpResponseInterceptor {

    final AsyncHttpClient client;

    ResponseInterceptor(AsyncHttpClient client) {
        this.client = client;
    }

    @Override
    public void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding == null) {
            return;
        }
        for (HeaderElement element : encoding.getElements()) {
            if ("gzip".equalsIgnoreCase(element.getName())) {
                response.setEntity(new InflatingEntity(entity, true));
                return;
            } else if ("deflate".equalsIgnoreCase(element.getName())) {
                response.setEntity(new InflatingEntity(entity, false));
                return;
            }
        }
    }

    /**
     * The unpacked body: its length is unknown and it reports no content encoding.
     */
    static class InflatingEntity extends HttpEntityWrapper {
        private final boolean gzip;

        InflatingEntity(HttpEntity wrapped, boolean gzip) {
            super(wrapped);
            this.gzip = gzip;
        }

        @Override
        public InputStream getContent() throws IOException {
            InputStream raw = wrappedEntity.getContent();
            return gzip ? new GZIPInputStream(raw) : new InflaterInputStream(raw);
        }

        @Override
        public long getContentLength() {
            return -1;
        }

        @Override
        public Header getContentEncoding() {
            return null;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            InputStream in = getContent();
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
        }
    }
}
