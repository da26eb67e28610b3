package com.eldatro.gamecenter.http;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Runs on every request the client sends: asks for gzip bodies (ResponseInterceptor unpacks them)
 * and adds the client-wide headers set with AsyncHttpClient.addHeader.
 */
class RequestInterceptor implements HttpRequestInterceptor {

    final AsyncHttpClient client;

    RequestInterceptor(AsyncHttpClient client) {
        this.client = client;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        Map<String, String> headers = client.clientHeaderMap;
        if (headers != null) {
            // A copy, since addHeader may change the map while requests are running.
            Map<String, String> copy = new HashMap<String, String>(headers);
            // Client-wide headers are defaults: a header the request already has is kept.
            for (Map.Entry<String, String> entry : copy.entrySet()) {
                if (!request.containsHeader(entry.getKey())) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
