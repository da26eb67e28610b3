/*
 * Turns an HTTP response into a value of the generic type T and delivers it through the inherited
 * success and failure messages, backed by an optional disk cache driven by HTTP caching headers.
 * Before a request, loadLocalCachePolicy either delivers a fresh cached copy for a GET or adds
 * conditional headers. sendResponseMessage then reads the status and parses Cache-Control. It
 * saves cacheable bodies through the SaveCacheHandler and, on a 304, falls back to loadLocalCache.
 * Gson conversion uses a per-request Gson set with setGson or a shared static one, and onEnd
 * clears the per-request Gson before calling the onFinish hook.
 */
package com.eldatro.gamecenter.httphelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.cache.DataCacheInfo;
import com.eldatro.gamecenter.db.DataCacheDBHelper;
import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public abstract class GsonHttpResponseHandler<T> extends AsyncHttpResponseHandler<T> {

    /**
     * Target type for Gson; when it equals String.class the body is passed through as raw text
     * instead of being parsed.
     */
    private Type responseType = null;
    private Gson customGson;
    /**
     * Shared by all handlers; used whenever no custom Gson is set and the inherited context is
     * non-null.
     */
    private static Gson defaultGson = new Gson();
    private SaveCacheHandler saveCacheHandler;
    /**
     * When true, loadLocalCache reports success with a null value instead of reading the cache
     * store.
     */
    private boolean bypassCache = false;

    public GsonHttpResponseHandler(Type type) {
        responseType = type;
        // Only this constructor installs a default cache saver; the others keep whatever is
        // passed, and a null saver turns off Cache-Control parsing and saving.
        this.saveCacheHandler = new GCSaveHttpCacheHandler();
    }

    public GsonHttpResponseHandler(Type type, SaveCacheHandler saveCacheHandler) {
        this.responseType = type;
        this.saveCacheHandler = saveCacheHandler;
    }

    public GsonHttpResponseHandler(Type type, SaveCacheHandler saveCacheHandler, boolean bypassCache) {
        this.responseType = type;
        this.saveCacheHandler = saveCacheHandler;
        this.bypassCache = bypassCache;
    }

    /**
     * Returns this for chaining; the custom Gson lasts only until onEnd clears it.
     */
    public GsonHttpResponseHandler<T> setGson(Gson gson) {
        customGson = gson;
        return this;
    }

    private Gson getGson() {
        Gson gson = null;
        if (customGson != null) {
            gson = customGson;
        } else {
            // Without a context, a new Gson is built on each call rather than reusing the shared
            // instance.
            if (context == null) {
                gson = new Gson();
            } else {
                gson = defaultGson;
            }
        }
        return gson;
    }

    public static Gson getDefaultGson() {
        return defaultGson;
    }

    public void onFinish() {

    }

    @Override
    public void onFailure(Throwable error) {
        // The check is an exact class match, so subclasses of GCHttpResponseException take the
        // null path. The error body is parsed into T unless the response carries an Accept header
        // of text/plain. Any parse or other exception falls back to passing null, so the subclass
        // callback still runs once.
        if (error.getClass() == GCHttpResponseException.class) {
            try {
                Header header = response.getLastHeader("Accept");
                if (header != null && header.getValue().equals("text/plain")) {
                    onFailure(error, null);
                } else {
                    onFailure(error, getGson().fromJson(((GCHttpResponseException) error).getResponseBody(), responseType));
                }
            } catch (JsonSyntaxException e) {
                onFailure(error, null);
            } catch (JsonParseException e) {
                onFailure(error, null);
            } catch (Exception e) {
                onFailure(error, null);
            }
        } else {
            onFailure(error, null);
        }

    }

    public abstract void onFailure(Throwable error, T returning);

    public String getLastModify() {
        Header hd = response.getFirstHeader("Last-Modified");
        return hd != null ? hd.getValue() : null;
    }

    public int getResponseCode() {
        // Valid only after sendResponseMessage has stored the response.
        if (response == null)
            throw (new IllegalThreadStateException());
        return response.getStatusLine().getStatusCode();
    }


    @Override
    public void sendResponseMessage(HttpResponse response) {
        BufferedReader reader = null;
        this.response = response;
        StatusLine status = response.getStatusLine();
        try {
            if (status.getStatusCode() >= 400) {
                // Any status of 400 or above is reported as a failure carrying the body read as
                // UTF-8 text, which onFailure later tries to parse.
                sendFailureMessage(new GCHttpResponseException(status.getStatusCode(), status.getReasonPhrase(), EntityUtils.toString(response.getEntity(), "UTF-8")));
            } else {
                T responseBody = null;
                boolean shouldCache = false;
                boolean shareCache = false;
                int maxage = 0;
                if (saveCacheHandler != null) {
                    // Scanning stops at no-store (nothing cached) or no-cache (cached). Otherwise
                    // private marks the entry as shared and cacheable, public marks it cacheable,
                    // and max-age sets the lifetime. For example, "public, max-age=60" gives
                    // shouldCache true, shareCache false and maxage 60, while a non-numeric
                    // max-age throws and ends in the failure path.
                    Header header = this.response.getFirstHeader("Cache-Control");
                    if (header != null) {
                        for (HeaderElement element : header.getElements()) {
                            if ("no-store".equals(element.getName())) {
                                break;
                            } else if ("no-cache".contains(element.getName())) {
                                shouldCache = true;
                                break;
                            } else {
                                if ("private".contains(element.getName())) {
                                    shareCache = true;
                                    shouldCache = true;
                                } else if ("public".contains(element.getName())) {
                                    shouldCache = true;
                                }
                                if ("max-age".contains(element.getName())) {
                                    maxage = Integer.valueOf(element.getValue());
                                    shouldCache = true;
                                }
                            }
                        }
                    }
                }

                // A 304 has no body, so the stored copy is delivered instead, keyed by the request
                // URI and by the shareCache flag from this response.
                if (status.getStatusCode() == 304) {
                    String keyCache = DataCacheInfo.getCacheFileKey(request.getURIRequest().getURI().toString(), shareCache);
                    loadLocalCache(keyCache);
                } else {
                    if (shouldCache) {
                        Header lastmodify = this.response.getFirstHeader("Last-Modified");
                        Header etagHeader = this.response.getFirstHeader("Etag");
                        // The body is read fully as text so the same string can be both saved and
                        // parsed; until the conversion below, this unchecked cast holds a String
                        // even when T is another type.
                        responseBody = (T) EntityUtils.toString(response.getEntity(), "UTF-8");
                        // Saving needs at least one validator, because later conditional requests
                        // build If-Modified-Since or If-None-Match from them.
                        if (lastmodify != null || etagHeader != null) {
                            saveCacheHandler.saveCache(request.getURIRequest().getURI().toString(),
                                    lastmodify == null ? null : lastmodify.getValue(),
                                    etagHeader == null ? null : etagHeader.getValue(),
                                    maxage, shareCache, (String) responseBody);
                        } else {
                            GPlusLogUtil.e("GsonHttpResponseHandler", "no-last-modifyied or etag:",
                                    request.getURIRequest().getURI().toString());
                        }

                        if (responseType.equals(String.class))
                            responseBody = (T) responseBody;
                        else responseBody = getGson().fromJson((String) responseBody, responseType);
                    } else {
                        // Uncached bodies are streamed. String responses are buffered and decoded
                        // as UTF-8, and other types are parsed by Gson straight from the entity
                        // stream using the platform default charset.
                        if (responseType.equals(String.class)) {
                            responseBody = (T) EntityUtils.toString(new BufferedHttpEntity(response.getEntity()), "UTF-8");
                        } else {
                            Gson gson = getGson();
                            reader = new BufferedReader(new InputStreamReader(response
                                    .getEntity().getContent()));
                            responseBody = gson.fromJson(reader, responseType);
                        }
                    }
                    sendSuccessMessage(responseBody);
                }
            }
        } catch (Exception e) {
            // Any error, including parse failures and bad max-age values, becomes a failure
            // message, and the reader is closed here as well as in the outer finally.
            try {
                sendFailureMessage(e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean loadLocalCachePolicy() {
        boolean result = false;
        // Only GET requests consult the cache, and the lookup always uses the non-shared key. An
        // entry with max-age 0 or past its lifetime gets conditional headers and returns false, so
        // the request goes out. A fresh entry is delivered from the store and the method returns
        // true.
        if (request.getURIRequest().getMethod().equals("GET")) {
            DataCacheInfo info = DataCacheDBHelper.get().loadKeyValue(request.getURIRequest().getURI().toString(), false);
            if (info != null) {

                if (info.getiMaxAge() == 0 || info.isOverdue()) {
                    if (!StringUtil.isEmptyOrNull(info.getLastModify()))
                        request.getURIRequest().addHeader("If-Modified-Since", info.getLastModify());
                    if (!StringUtil.isEmptyOrNull(info.geteTag()))
                        request.getURIRequest().addHeader("If-None-Match", info.geteTag());
                } else {
                    loadLocalCache(info.getCacheFileKey());
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean loadLocalCache(String cacheKey) {
        boolean result = true;
        BufferedReader reader = null;
        if (bypassCache) {
            sendSuccessMessage(null);
        } else {
            try {
                // Cache files are looked up by the MD5 of the key; a missing or unreadable entry
                // lands in the catch, reports failure and returns false.
                if (responseType.equals(String.class)) {
                    sendSuccessMessage((T) CacheStore.getInstance().getReadString(MD5.md5_string(cacheKey)));
                } else {
                    Gson gson = getGson();
                    reader = new BufferedReader(new InputStreamReader(CacheStore.getInstance().getReadStream(MD5.md5_string(cacheKey))));
                    sendSuccessMessage(gson.fromJson(reader, responseType));
                }
            } catch (Exception e) {
                result = false;
                sendFailureMessage(e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onEnd() {
        // With the custom Gson cleared, a reused handler falls back to the default unless setGson
        // is called again.
        customGson = null;
        onFinish();
    }
}
