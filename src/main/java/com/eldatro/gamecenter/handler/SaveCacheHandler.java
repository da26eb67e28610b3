package com.eldatro.gamecenter.handler;

/**
 * Stores a response body that may be served later from the local cache (see
 * GsonHttpResponseHandler).
 */
public interface SaveCacheHandler {

    /**
     * @param url            the request URL
     * @param lastModify     the Last-Modified header, or null
     * @param eTag           the ETag header, or null
     * @param maxAge         Cache-Control max-age in seconds, 0 when absent
     * @param privateResponse true for Cache-Control: private, kept per user
     * @param body           the response body
     */
    void saveCache(String url, String lastModify, String eTag, int maxAge, boolean privateResponse, String body);
}
