package org.android.io.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.android.io.httpclient.request.HttpRequest;
import org.android.io.httpclient.response.HttpResponse;

/**
 * A small HTTP client on HttpURLConnection, used for uploads (images, avatars) and small PUTs.
 * Every request carries the config's default headers; the whole response body is read into
 * memory.
 */
public class HTTPClient {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    /** Attempts for a request whose body can be sent again. */
    private static final int MAX_ATTEMPTS = 3;

    private final HTTPClientConfig config;
    private final ExecutorService executor;

    public HTTPClient(HTTPClientConfig config) {
        this.config = config != null ? config : new HTTPClientConfig();
        this.executor = Executors.newCachedThreadPool(new DaemonThreadFactory());
    }

    public HTTPClientConfig getConfig() {
        return config;
    }

    /**
     * Sends the request on a pool thread. The future never fails: a failed request gives an
     * HttpResponse holding the exception.
     */
    @SuppressWarnings("unchecked")
    public FutureResponse executeAsync(HttpRequest request) {
        Future<HttpResponse> future = executor.submit(new HttpRequestTask(this, this, request));
        return new FutureResponse(future);
    }

    /**
     * Sends the request on the calling thread.
     */
    public HttpResponse executeSync(HttpRequest request) throws HttpException {
        return sendRequestWithRetry(request);
    }

    /**
     * Any status counts as a response. An I/O failure is tried again, up to MAX_ATTEMPTS in all,
     * unless the body was a stream or the read timed out (the server may already have acted on
     * the request); the last failure is thrown.
     */
    public HttpResponse sendRequestWithRetry(HttpRequest request) throws HttpException {
        IOException last = null;
        int attempts = request.isRepeatable() ? MAX_ATTEMPTS : 1;
        for (int i = 0; i < attempts; i++) {
            try {
                return sendRequest(request);
            } catch (IOException e) {
                last = e;
                if (e instanceof SocketTimeoutException) {
                    break;
                }
            }
        }
        throw new HttpException(last, new HttpResponse(last));
    }

    private HttpResponse sendRequest(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(request.getMethod());
            conn.setUseCaches(false);

            Map<String, String> headers = new LinkedHashMap<String, String>();
            synchronized (config.getDefaultHeaders()) {
                headers.putAll(config.getDefaultHeaders());
            }
            headers.putAll(request.getHeaders());
            if (request.getContentType() != null) {
                headers.put("Content-Type", request.getContentType());
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // HttpURLConnection sets Content-Length itself, from the streaming mode below.
                if (header.getKey() != null && header.getValue() != null
                        && !"Content-Length".equalsIgnoreCase(header.getKey())) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            if (request.hasBody()) {
                conn.setDoOutput(true);
                long length = request.getContentLength();
                if (length >= 0) {
                    conn.setFixedLengthStreamingMode(length);
                } else {
                    conn.setChunkedStreamingMode(0);
                }
                OutputStream out = conn.getOutputStream();
                try {
                    request.writeBody(out);
                } finally {
                    out.close();
                }
            }

            int status = conn.getResponseCode();
            return new HttpResponse(status, readHeaders(conn), readBody(conn, status));
        } finally {
            conn.disconnect();
        }
    }

    private Map<String, List<String>> readHeaders(HttpURLConnection conn) {
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        boolean lowerCase = config.isResponseHeadersInLowerCase();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            // The null key holds the status line.
            if (entry.getKey() == null) {
                continue;
            }
            String name = lowerCase ? entry.getKey().toLowerCase(Locale.US) : entry.getKey();
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                headers.put(name, values);
            }
            values.addAll(entry.getValue());
        }
        return headers;
    }

    /**
     * Error statuses have their body on the error stream; null when there is no body.
     */
    private static byte[] readBody(HttpURLConnection conn, int status) throws IOException {
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * The pending result of executeAsync.
     */
    public static class FutureResponse {
        private final Future<HttpResponse> future;

        FutureResponse(Future<HttpResponse> future) {
            this.future = future;
        }

        /**
         * get() blocks until the response is there; call it off the main thread.
         */
        public Future<HttpResponse> getFuture() {
            return future;
        }
    }

    /**
     * Daemon threads, so pending uploads never keep the process alive.
     */
    private static class DaemonThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HTTPClient-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
