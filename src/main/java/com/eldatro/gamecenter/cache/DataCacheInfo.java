package com.eldatro.gamecenter.cache;

import com.eldatro.gamecenter.AppContent;

/**
 * What is known about one cached HTTP response: its validators (Last-Modified, ETag), its freshness
 * (Cache-Control max-age from the time it was saved) and the key of the body in CacheStore.
 */
public class DataCacheInfo {

    private final String cacheFileKey;
    private final String url;
    private final String lastModify;
    private final String eTag;
    /** Seconds; 0 means the entry must be revalidated before each use. */
    private final int iMaxAge;
    /** When the body was saved, in ms. */
    private final long savedTime;

    public DataCacheInfo(String cacheFileKey, String url, String lastModify, String eTag, int iMaxAge, long savedTime) {
        this.cacheFileKey = cacheFileKey;
        this.url = url;
        this.lastModify = lastModify;
        this.eTag = eTag;
        this.iMaxAge = iMaxAge;
        this.savedTime = savedTime;
    }

    /**
     * The cache key of a response. A private response (Cache-Control: private) is kept per user:
     * its key adds the signed-in user's id, so it is never served to another account.
     */
    public static String getCacheFileKey(String url, boolean privateResponse) {
        if (!privateResponse) {
            return url;
        }
        AppContent app = AppContent.getInstance();
        String uid = app == null ? null : app.getUid();
        return url + "#uid=" + (uid == null ? "" : uid);
    }

    public String getCacheFileKey() {
        return cacheFileKey;
    }

    public String getUrl() {
        return url;
    }

    public String getLastModify() {
        return lastModify;
    }

    public String geteTag() {
        return eTag;
    }

    public int getiMaxAge() {
        return iMaxAge;
    }

    public long getSavedTime() {
        return savedTime;
    }

    /**
     * True once max-age seconds have passed since the body was saved.
     */
    public boolean isOverdue() {
        return System.currentTimeMillis() - savedTime >= iMaxAge * 1000L;
    }
}
