package com.eldatro.gamecenter.httphelper;

import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.cache.DataCacheInfo;
import com.eldatro.gamecenter.db.DataCacheDBHelper;
import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.util.MD5;

/**
 * The default cache of GsonHttpResponseHandler: the body goes to CacheStore under MD5(cache key),
 * where loadLocalCache reads it, and its validators to DataCacheDBHelper, which
 * loadLocalCachePolicy asks before each GET.
 */
public class GCSaveHttpCacheHandler implements SaveCacheHandler {

    @Override
    public void saveCache(String url, String lastModify, String eTag, int maxAge, boolean privateResponse, String body) {
        if (url == null || body == null) {
            return;
        }
        String key = DataCacheInfo.getCacheFileKey(url, privateResponse);
        // The index is written only once the body is on disk, so an entry always has a body.
        if (CacheStore.getInstance().put(MD5.md5_string(key), body)) {
            DataCacheDBHelper.get().saveKeyValue(new DataCacheInfo(key, url, lastModify, eTag,
                    Math.max(maxAge, 0), System.currentTimeMillis()));
        }
    }
}
