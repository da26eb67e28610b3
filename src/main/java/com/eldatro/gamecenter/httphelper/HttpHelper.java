/*
 * Builds and sends one HttpURLConnection request at a time through chained setters, then reads
 * status, headers and body from that connection. A caller sets a mode, a URL, headers and an
 * optional body, then calls send. After that it uses isSuccessful, isLatest, the header getters,
 * and getBodyAsString or getBody, all of which need send to have run because they call the stored
 * connection directly. The mode picks the HTTP method, with update and delete sent as POST plus an
 * X-OP header. Bodies are decompressed for gzip and deflate encodings, and getBodyAsString closes
 * the connection when it finishes.
 */
package com.eldatro.gamecenter.httphelper;

import android.text.TextUtils;

import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpHelper {
    /**
     * Milliseconds; send applies this and READ_TIMEOUT to every connection.
     */
    public static final int CONNECTION_TIMEOUT = 10000;

    public static final int READ_TIMEOUT = 20000;

    /**
     * Mode codes 0 to 3, used by mode() and by the switch in send. The field's default of 0 means
     * a helper with no mode set sends POST.
     */
    public static final int CREATE_MODE = 0;
    public static final int READ_MODE = 1;
    public static final int UPDATE_MODE = 2;
    public static final int DELETE_MODE = 3;
    private URL targetUrl;
    private HttpURLConnection connection;
    private Map<String, String> requestHeaders;
    /**
     * The whole request body, held in memory; body() fills it and send writes it after the
     * connection is set up.
     */
    private ByteArrayOutputStream requestBody;
    private int requestMode;


    public HttpHelper() {
    }

    public HttpHelper(int mode) {
        super();
        mode(mode);
    }


    public HttpHelper createMode() {
        return mode(CREATE_MODE);
    }

    public HttpHelper readMode() {
        return mode(READ_MODE);
    }

    public HttpHelper updateMode() {
        return mode(UPDATE_MODE);
    }

    public HttpHelper deleteMode() {
        return mode(DELETE_MODE);
    }

    public HttpHelper mode(int mode) {
        // The value is reduced modulo 4, so 5 becomes READ_MODE. A negative value such as -1 stays
        // negative, matches no case in send, and leaves HttpURLConnection's default GET with
        // output not enabled.
        this.requestMode = mode % 4;
        return this;
    }

    public HttpHelper url(String url) throws MalformedURLException {
        // A null string leaves the previous URL in place; a malformed one throws before anything
        // changes.
        if (url != null)
            targetUrl = new URL(url);
        return this;
    }

    public HttpHelper url(URL url) {
        targetUrl = url;
        return this;
    }

    public HttpHelper header(String key, String value) {
        ensureHeaders();
        requestHeaders.put(key, value);
        return this;
    }

    /**
     * Copies the stream fully in 512-byte chunks and closes it even when a read fails; each call
     * replaces any earlier body.
     */
    public HttpHelper body(InputStream value) throws IOException {
        requestBody = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int numRead = -1;
        try {
            while ((numRead = value.read(buffer)) > -1) {
                requestBody.write(buffer, 0, numRead);
            }
        } finally {
            if (value != null) value.close();
        }
        return this;
    }

    public void send() throws IOException {
        // Any previous connection is dropped so the helper can be reused for another request.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        // A URL without a host is rejected here rather than at connect time.
        if (targetUrl == null || StringUtil.isEmptyOrNull(targetUrl.getHost()))
            throw (new MalformedURLException());
        connection = (HttpURLConnection) targetUrl.openConnection();
        GPlusLogUtil.v("http_url", targetUrl.toString());
        connection.setUseCaches(false);
        // Output is enabled for every mode that maps to POST, so a body can be written below.
        if (requestMode == HttpHelper.CREATE_MODE || requestMode == HttpHelper.UPDATE_MODE
                || requestMode == HttpHelper.DELETE_MODE) {
            connection.setDoOutput(true);
        }
        connection.setConnectTimeout(HttpHelper.CONNECTION_TIMEOUT);
        connection.setReadTimeout(HttpHelper.READ_TIMEOUT);
        switch (requestMode) {
            case HttpHelper.CREATE_MODE:
                connection.setRequestMethod("POST");
                break;
            case HttpHelper.READ_MODE:
                connection.setRequestMethod("GET");
                break;
            case HttpHelper.UPDATE_MODE:
                connection.setRequestMethod("POST");
                connection.addRequestProperty("X-OP", "Update");
                break;
            case HttpHelper.DELETE_MODE:
                connection.setRequestMethod("POST");
                connection.addRequestProperty("X-OP", "Delete");
                break;
            default:
                break;
        }

        // Caller headers are applied after the mode switch, and setRequestProperty replaces
        // existing values, so a caller-supplied X-OP overrides the one set for update or delete.
        if (this.requestHeaders != null) {
            Map<String, String> headers = this.requestHeaders;
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers
                        .get(key));
            }
            GPlusLogUtil.v("http_header", headers.toString());
        }
        connection.setInstanceFollowRedirects(true);

        // Writing the body opens the connection. send itself reads no response; the first
        // getResponseCode call in the getters fetches it.
        if (this.requestBody != null && this.requestBody.size() > 0) {
            OutputStream os = connection.getOutputStream();
            os.write(this.requestBody.toByteArray());
        }
    }

    public boolean isConnected() {
        return this.connection != null;
    }

    /**
     * Any 2xx or 3xx status counts as success. A code of -1, returned when the reply is not valid
     * HTTP, counts only if caching is enabled on the connection. An exception while reading the
     * status yields false.
     */
    public boolean isSuccessful() {
        boolean result = false;
        if (connection != null) {
            try {
                int responseCode = connection.getResponseCode();
                if (responseCode < 200 || responseCode >= 400) {
                    GPlusLogUtil.e("httphelper", "");
                }
                if ((responseCode >= 200 && responseCode < 400) ||
                        connection.getUseCaches() && responseCode == -1) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * True only for 304 Not Modified; any error while reading the status gives false.
     */
    public boolean isLatest() {
        boolean result = false;
        if (connection != null) {
            try {
                int response = connection.getResponseCode();
                result = 304 == response;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public String getLastModified() {
        return connection.getHeaderField("Last-Modified");
    }

    public String getETag() {
        return connection.getHeaderField("Etag");
    }

    public String getContentType() {
        return connection.getContentType();
    }

    public int getContentLength() {
        return connection.getContentLength();
    }

    public String getContentEncoding() {
        return connection.getContentEncoding();
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public String getHeader(String key) {
        return connection.getHeaderField(key);
    }

    /**
     * Reads the normal stream when isSuccessful holds and the error stream otherwise, wraps it for
     * gzip or deflate according to Content-Encoding, and decodes with the charset from
     * Content-Type. Returns null when there is no error stream or reading fails. In every case it
     * ends by calling close, so the body can be read only once per send.
     */
    public String getBodyAsString() {
        String result = null;
        StringBuilder sb = null;
        if (connection != null) {
            InputStreamReader reader = null;
            try {
                String contentEncoding = connection.getContentEncoding();
                String sourceEncoding = getCharset(connection.getContentType());
                if (isSuccessful()) {
                    if ("gzip".equals(contentEncoding)) {
                        reader = new InputStreamReader(new GZIPInputStream(connection.getInputStream()), sourceEncoding);
                    } else if ("deflate".equals(contentEncoding)) {
                        reader = new InputStreamReader(new InflaterInputStream(connection.getInputStream()), sourceEncoding);
                    } else {
                        reader = new InputStreamReader(
                                connection.getInputStream(), sourceEncoding);
                    }
                } else {
                    InputStream errorStream = connection.getErrorStream();
                    if (errorStream != null) {
                        if ("gzip".equals(contentEncoding)) {
                            reader = new InputStreamReader(new GZIPInputStream(errorStream), sourceEncoding);
                        } else if ("deflate".equals(contentEncoding)) {
                            reader = new InputStreamReader(new InflaterInputStream(errorStream), sourceEncoding);
                        } else {
                            reader = new InputStreamReader(errorStream,
                                    sourceEncoding);
                        }
                    } else {
                        return result;
                    }
                }
                sb = new StringBuilder();
                char[] buffer = new char[1024];
                int numRead = -1;
                // Reads 1024 chars at a time until the end of the stream.
                while ((numRead = reader.read(buffer)) > -1) {
                    sb.append(buffer, 0, numRead);
                }
                result = sb.toString();
            } catch (UnsupportedEncodingException e) {
            } catch (IOException e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
                this.close();
            }
        }
        return result;
    }


    /**
     * Takes the last charset= parameter of a Content-Type value, so "text/html;
     * charset=ISO-8859-1" gives ISO-8859-1. A null header, a missing parameter or an empty
     * charset= gives UTF-8.
     */
    private String getCharset(String source) {
        String result = "UTF-8";

        if (source != null) {
            String[] arrayStr = source.split(";");
            for (String str : arrayStr) {
                str = str.trim();
                if (str.toLowerCase().startsWith("charset=")) {
                    result = str.substring("charset=".length());
                }
            }
            if (TextUtils.isEmpty(result)) {
                result = "UTF-8";
            }
        }
        return result;
    }


    /**
     * Makes the same stream choice as getBodyAsString but returns the stream unread. The caller
     * owns it and must close it, and the connection stays open. In the plain case with no error
     * stream the result is null.
     */
    public InputStream getBody() throws IOException {
        InputStream result = null;
        String contentEncoding = connection.getContentEncoding();
        if (isSuccessful()) {
            if ("gzip".equals(contentEncoding)) {
                result = new GZIPInputStream(connection.getInputStream());
            } else if ("deflate".equals(contentEncoding)) {
                result = new InflaterInputStream(connection.getInputStream());
            } else {
                result = connection.getInputStream();
            }
        } else {
            if ("gzip".equals(contentEncoding)) {
                result = new GZIPInputStream(connection.getErrorStream());
            } else if ("deflate".equals(contentEncoding)) {
                result = new InflaterInputStream(connection.getErrorStream());
            } else {
                result = connection.getErrorStream();
            }
        }

        return result;
    }

    /**
     * Disconnects without clearing the field, so isConnected still returns true and a later send
     * disconnects it again before opening a fresh one.
     */
    public void close() {
        if (requestBody != null) {
            try {
                requestBody.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * The header map is created on first use, so a helper with no headers skips the header loop in
     * send.
     */
    private void ensureHeaders() {
        if (requestHeaders == null) {
            requestHeaders = new HashMap<String, String>();
        }
    }
}
