package org.android.io.httpclient.response;

/**
 * Told of a request's outcome. A response calls the general method first, then the one of its
 * status class (e.g. onError, then onError4xx for 404). A failure without a response calls onError,
 * or onTimeout when it timed out.
 */
public interface HttpCallback {

    void onSuccess(HttpResponse response);

    void onSuccess1xx(HttpResponse response);

    void onSuccess2xx(HttpResponse response);

    void onSuccess3xx(HttpResponse response);

    void onError(HttpResponse response);

    void onError4xx(HttpResponse response);

    void onError5xx(HttpResponse response);

    void onTimeout(HttpResponse response);
}
