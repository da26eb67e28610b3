package org.android.io.httpclient;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings shared by every request of one HTTPClient.
 */
public class HTTPClientConfig {

    /**
     * Sent with every request; a header the request sets itself wins. Synchronized, since callers
     * change it (e.g. the Cookie) while other requests run.
     */
    private final Map<String, String> defaultHeaders =
            Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private volatile boolean responseHeadersInLowerCase;

    /**
     * The live map: callers put into it directly.
     */
    public Map<String, String> getDefaultHeaders() {
        return defaultHeaders;
    }

    /**
     * With true, HttpResponse header names are lower case, so lookups must use lower-case names.
     */
    public void setResponseHeadersInLowerCase(boolean lowerCase) {
        this.responseHeadersInLowerCase = lowerCase;
    }

    public boolean isResponseHeadersInLowerCase() {
        return responseHeadersInLowerCase;
    }
}
