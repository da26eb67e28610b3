package com.eldatro.gamecenter.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldatro.gamecenter.AppContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one cookie store of the app. Cookies live in memory and are written through to
 * SharedPreferences, so the session cookie (X-Auth-MAIN-NORMAL) survives restarts.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    private static final String KEY_COOKIES = "cookies";
    private static final String AUTH_COOKIE_NAME = "X-Auth-MAIN-NORMAL";

    private static PersistentCookieStore instance;

    /**
     * Keyed by name, domain and path, the triple that identifies a cookie.
     */
    private final Map<String, Cookie> cookies = new ConcurrentHashMap<String, Cookie>();
    private final SharedPreferences prefs;

    public static synchronized PersistentCookieStore getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new PersistentCookieStore(appContext != null ? appContext : context);
        }
        return instance;
    }

    /**
     * The session cookie's value, or "" when there is none or it has expired. Callers put it
     * into Cookie headers and WebView cookies by hand.
     */
    public static String getXAuthNormalCookieValue() {
        PersistentCookieStore store = getInstance(AppContent.getInstance());
        Date now = new Date();
        for (Cookie cookie : store.cookies.values()) {
            if (AUTH_COOKIE_NAME.equals(cookie.getName()) && !cookie.isExpired(now)) {
                return cookie.getValue() == null ? "" : cookie.getValue();
            }
        }
        return "";
    }

    private PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        load();
    }

    /**
     * An expired cookie removes the stored one of the same name, domain and path, the way a
     * server deletes a cookie.
     */
    @Override
    public void addCookie(Cookie cookie) {
        if (cookie == null) {
            return;
        }
        String key = keyOf(cookie);
        synchronized (this) {
            if (cookie.isExpired(new Date())) {
                cookies.remove(key);
            } else {
                cookies.put(key, cookie);
            }
            save();
        }
    }

    @Override
    public List<Cookie> getCookies() {
        return new ArrayList<Cookie>(cookies.values());
    }

    @Override
    public boolean clearExpired(Date date) {
        boolean removed = false;
        synchronized (this) {
            for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext();) {
                if (it.next().isExpired(date)) {
                    it.remove();
                    removed = true;
                }
            }
            if (removed) {
                save();
            }
        }
        return removed;
    }

    @Override
    public void clear() {
        synchronized (this) {
            cookies.clear();
            prefs.edit().remove(KEY_COOKIES).commit();
        }
    }

    private static String keyOf(Cookie cookie) {
        return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    private void save() {
        JSONArray array = new JSONArray();
        for (Cookie cookie : cookies.values()) {
            try {
                array.put(encode(cookie));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        prefs.edit().putString(KEY_COOKIES, array.toString()).commit();
    }

    /**
     * Unreadable entries and cookies that expired while the app was not running are skipped.
     */
    private void load() {
        String stored = prefs.getString(KEY_COOKIES, null);
        if (stored == null) {
            return;
        }
        Date now = new Date();
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                Cookie cookie = decode(json);
                if (cookie != null && !cookie.isExpired(now)) {
                    cookies.put(keyOf(cookie), cookie);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the fields, the explicit domain and path attributes are kept: cookie matching
     * treats a cookie without a domain attribute as valid for its exact host only.
     */
    private static JSONObject encode(Cookie cookie) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", cookie.getName());
        json.put("value", cookie.getValue());
        json.put("domain", cookie.getDomain());
        json.put("path", cookie.getPath());
        json.put("secure", cookie.isSecure());
        json.put("version", cookie.getVersion());
        if (cookie.getExpiryDate() != null) {
            json.put("expiry", cookie.getExpiryDate().getTime());
        }
        if (cookie instanceof ClientCookie) {
            ClientCookie clientCookie = (ClientCookie) cookie;
            if (clientCookie.containsAttribute(ClientCookie.DOMAIN_ATTR)) {
                json.put("domainAttr", clientCookie.getAttribute(ClientCookie.DOMAIN_ATTR));
            }
            if (clientCookie.containsAttribute(ClientCookie.PATH_ATTR)) {
                json.put("pathAttr", clientCookie.getAttribute(ClientCookie.PATH_ATTR));
            }
        }
        return json;
    }

    private static Cookie decode(JSONObject json) {
        String name = json.optString("name", null);
        if (name == null) {
            return null;
        }
        BasicClientCookie cookie = new BasicClientCookie(name, json.optString("value", null));
        cookie.setDomain(json.optString("domain", null));
        cookie.setPath(json.optString("path", null));
        cookie.setSecure(json.optBoolean("secure", false));
        cookie.setVersion(json.optInt("version", 0));
        if (json.has("expiry")) {
            cookie.setExpiryDate(new Date(json.optLong("expiry")));
        }
        if (json.has("domainAttr")) {
            cookie.setAttribute(ClientCookie.DOMAIN_ATTR, json.optString("domainAttr"));
        }
        if (json.has("pathAttr")) {
            cookie.setAttribute(ClientCookie.PATH_ATTR, json.optString("pathAttr"));
        }
        return cookie;
    }
}
