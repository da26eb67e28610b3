/*
 * Wraps the app's private "gc_perferences" SharedPreferences file with typed getters and setters
 * backed by a static in-memory map. Every typed get checks the map first, and on a miss it reads
 * the file and stores the result, default included. Every putPair writes the map and then commits
 * to the file synchronously. The named helpers map fixed or composed keys onto these primitives,
 * and the user-scoped variants prefix the key with the current uid; account lists, user
 * preferences and the profile are stored as Gson JSON strings.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.UserPerferences;
import com.alsatec.log.LOG;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPerferencesUtils {

    private static final LOG logger = LOG.get(SharedPerferencesUtils.class);

    /**
     * Opened lazily by getPreferences from the AppContent singleton and kept in this static field
     * afterward.
     */
    private static SharedPreferences sharedPreferences = null;
    /**
     * Maps each key to the last value read or written through this class as a boxed String,
     * Boolean, Long or Integer. A key must always be read with the type it was stored under, or
     * the cast in the getter throws ClassCastException.
     */
    private static final Map<String, Object> cache = new HashMap<>();//缓存

    private static SharedPreferences getPreferences() {
        if (null == sharedPreferences) {
            sharedPreferences = AppContent.getInstance().getSharedPreferences("gc_perferences", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static String getValuebyKey(String key) {
        String value;
        // Uses containsKey rather than a null check, so a missing key cached as null is served
        // from the map without reading the file again.
        if (cache.containsKey(key)) {
            value = (String) cache.get(key);
        } else {
            value = getPreferences().getString(key, null);
            cache.put(key, value);
        }
        return value;
    }

    public static Boolean getBooleanValuebyKey(String key) {
        Boolean value;
        if (cache.containsKey(key)) {
            value = (Boolean) cache.get(key);
        } else {
            // The default of false is cached too, so a later call to the defVal overload for the
            // same key returns false instead of its own default.
            value = getPreferences().getBoolean(key, false);
            cache.put(key, value);
        }
        return value;
    }

    public static Boolean getBooleanValuebyKey(String key, boolean defVal) {
        Boolean value;
        if (cache.containsKey(key)) {
            value = (Boolean) cache.get(key);
        } else {
            // Whichever default is read first sticks: getBooleanValuebyKey("X", true) on a missing
            // key caches true, and a following getBooleanValuebyKey("X", false) returns true from
            // the map.
            value = getPreferences().getBoolean(key, defVal);
            cache.put(key, value);
        }
        return value;
    }

    public static long getLongValuebyKey(String key) {
        long value;
        if (cache.containsKey(key)) {
            value = (Long) cache.get(key);
        } else {
            value = getPreferences().getLong(key, 0);
            cache.put(key, value);
        }
        return value;
    }

    public static long getLongValuebyKey(String key, long defaultV) {
        long value;
        if (cache.containsKey(key)) {
            value = (Long) cache.get(key);
        } else {
            value = getPreferences().getLong(key, defaultV);
            cache.put(key, value);
        }
        return value;
    }

    /**
     * Uses the same cache-first pattern with 0 as default. An int stored by putPair(String, int)
     * cannot be read back through getLongValuebyKey, because the boxed Integer does not cast to
     * Long.
     */
    public static int getIntegerValuebyKey(String key) {
        int value;
        if (cache.containsKey(key)) {
            value = (Integer) cache.get(key);
        } else {
            value = getPreferences().getInt(key, 0);
            cache.put(key, value);
        }
        return value;
    }

    public static int getIntegerValuebyKey(String key, int defVal) {
        int value;
        if (cache.containsKey(key)) {
            value = (Integer) cache.get(key);
        } else {
            value = getPreferences().getInt(key, defVal);
            cache.put(key, value);
        }
        return value;
    }

    /**
     * The map is updated before the commit, so reads in this process see the new value even if
     * commit returns false.
     */
    public static void putPair(String key, String value) {
        cache.put(key, value);
        getPreferences().edit().putString(key, value).commit();
    }

    public static void putPair(String key, boolean value) {
        cache.put(key, value);
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static void putPair(String key, int value) {
        cache.put(key, value);
        getPreferences().edit().putInt(key, value).commit();
    }

    public static void putPair(String key, long value) {
        cache.put(key, value);
        getPreferences().edit().putLong(key, value).commit();
    }

    public static void setShortcutName(String shortcutName) {
        putPair("SHORTCUT_NAME", shortcutName);
    }

    public static String getShortcutName() {
        return getValuebyKey("SHORTCUT_NAME");
    }

    public static int getCurrentVersion() {
        return getIntegerValuebyKey("CURRENT_CLIENT_VERSION", 0);
    }

    public static void setCurrentVersion(int value) {
        putPair("CURRENT_CLIENT_VERSION", value);
    }

    /**
     * Synchronized on the class. Blank content is ignored, so an existing account list is not
     * cleared through this method.
     */
    public static synchronized void setAccountInfo(String content) {
        if (StringUtil.isEmptyOrNull(content))
            return;
        logger.d("set account info list: ", content);
        putPair("ACCOUNT_INFO_KEY", content);
    }

    /**
     * Returns null, not an empty list, when nothing is stored; otherwise it parses the JSON as a
     * list using the type from AccountListTypeToken.
     */
    public static List<Account> getAccountInfos() {
        String accountsinfo = getValuebyKey("ACCOUNT_INFO_KEY");
        List<Account> accountList = null;
        if (!StringUtil.isEmptyOrNull(accountsinfo)) {
            Type listType = new AccountListTypeToken().getType();
            Gson gson = new Gson();
            accountList = gson.fromJson(accountsinfo, listType);
        }
        return accountList;
    }

    /**
     * 添加指定客户端版本号忽略
     *
     * @param version 客户端版本号
     */
    public static void addIgnoreClientVersion(int version) {
        // A single value is kept, so each call replaces the previously ignored version.
        putPair("IGNORE_CLIENT_VERSION", version);
    }


    /**
     * 获取检测到需要更新时，可以忽略的客户端版本号
     */
    public static int getIgnoreClientVersion() {
        return getIntegerValuebyKey("IGNORE_CLIENT_VERSION", 0);
    }

    public static boolean getShowBilling() {
        // Returns true when the key was never written.
        return getBooleanValuebyKey("SHOW_BILLING", true);
    }

    public static boolean isComparedGames() {
        return getBooleanValuebyKey("IS_COMPARED_GAMES", false);
    }

    public static void setComparedGames() {
        putPair("IS_COMPARED_GAMES", true);
    }

    /**
     * The uid itself is the storage key. With no stored config, a fresh UserPerferences carrying
     * the uid is returned; malformed JSON is printed and yields null.
     */
    public static UserPerferences getUserPerferences(String uid) {
        String config = getValuebyKey(uid);
        UserPerferences perferences = null;
        if (StringUtil.isEmptyOrNull(config)) {
            perferences = new UserPerferences();
            perferences.uid = uid;
        } else {
            try {
                Gson gson = new Gson();
                perferences = gson.fromJson(config, UserPerferences.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return perferences;
    }

    public static void saveUserPerferences(UserPerferences userPerferences) {
        Gson gson = new Gson();
        // Keyed by the raw uid so getUserPerferences finds it, and the cached value is the
        // serialized JSON string.
        putPair(userPerferences.uid, gson.toJson(userPerferences, UserPerferences.class));
    }

    public static long getLastPullMessageTime() {
        // Returns 0 when no time has been stored.
        return getLongValuebyKey("LASTPULLMESSAGETIME");
    }

    public static void setLastPullMessageTime(long time) {
        putPair("LASTPULLMESSAGETIME", time);
    }

    //设置是否显示浮动窗入口
    public static void setShowFloatWindow(boolean show) {
        putPair("SHOWBFLOATWINDOW_ENTRY", show);
    }

    //获取是否显示浮动窗入口
    public static boolean getShowFloatWindow() {
        // Defaults to true when the key was never written.
        return getBooleanValuebyKey("SHOWBFLOATWINDOW_ENTRY", true);
    }

    //获取浮动窗显示方式
    public static int getFloatWindowStyle() {
        return getIntegerValuebyKey("SHOWBFLOATWINDOW_STYLE", 0);
    }

    //获取数据初始化完成状态
    public static boolean isInitDataFinish() {
        return getBooleanValuebyKey("INIT_DATA_FINISH", false);
    }

    //设置数据初始化完成状态
    public static void setInitDataFinish(boolean isFinish) {
        putPair("INIT_DATA_FINISH", isFinish);
    }

    //获取消息接收状态
    public static boolean getRecvNewsNotify() {
        return getBooleanValuebyKey("RECVNEWSNOTIFY", true);
    }

    //设置消息接收状态
    public static void setRecvNewsNotify(boolean recvNewsNotify) {
        putPair("RECVNEWSNOTIFY", recvNewsNotify);
    }


    //获取是否有系统消息
    public static boolean hasSystemNews() {
        return getBooleanValuebyKey("HASSYSTEMNEWS", false);
    }

    //设置是否有系统消息
    public static void setHasSystemNews(boolean hasSystemNews) {
        putPair("HASSYSTEMNEWS", hasSystemNews);
    }

    //设置是否已安装游戏
    public static void setGameInstalled(String pkgName, boolean isInstalled) {
        // The package name is used as the key without a prefix, so these flags share one namespace
        // with every other key in the file.
        putPair(pkgName, isInstalled);
    }

    //获取是否已安装游戏
    public static boolean getGameInstalled(String pkgName) {
        return getBooleanValuebyKey(pkgName, false);
    }

    //获取推荐码
    public static String getRefercode(String uid) {
        // The key is "REFERED_CODE" followed directly by the uid; for example, uid "42" gives
        // "REFERED_CODE42".
        return getValuebyKey("REFERED_CODE" + uid);
    }

    //设置推荐码
    public static void setRefercode(String uid, String refercode) {
        putPair("REFERED_CODE" + uid, refercode);
    }

    /**
     * The uid is prepended with no separator, so uid "42" and key "score" are stored under
     * "42score".
     */
    public static void putUserPair(String key, int value) {
        putPair(AppContent.getInstance().getUid() + key, value);
    }

    public static void putUserPair(String key, long value) {
        putPair(AppContent.getInstance().getUid() + key, value);
    }

    public static void putUserPair(String key, boolean value) {
        putPair(AppContent.getInstance().getUid() + key, value);
    }
    public static void putUserPair(String key, String value) {
        putPair(AppContent.getInstance().getUid() + key, value);
    }
    public static int getUserValueInt(String key, int defaultV) {
        return getIntegerValuebyKey(AppContent.getInstance().getUid() + key, defaultV);
    }

    /**
     * This overload reads a long and the next one a Boolean, though all share one name. Java picks
     * the overload from the default's static type, so passing 5 selects the int version and 5L
     * this one.
     */
    public static long getUserValueInt(String key, long defaultV) {
        return getLongValuebyKey(AppContent.getInstance().getUid() + key, defaultV);
    }

    public static boolean getUserValueInt(String key, Boolean defaultV) {
        // Calling booleanValue() on a null defaultV throws NullPointerException before any lookup.
        return getBooleanValuebyKey(AppContent.getInstance().getUid() + key, defaultV.booleanValue());
    }
    public static String getUserValueInt(String key) {
        return getValuebyKey(AppContent.getInstance().getUid() + key);
    }

    private static final String KEY_CURRENT_PROFILE = "current_profile";
    /**
     * Writes the profile straight to the file, bypassing the cache map; Gson or commit exceptions
     * are logged and swallowed.
     */
    public static void setProfile(User user) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(user);
            getPreferences().edit().putString(KEY_CURRENT_PROFILE, json).commit();
        } catch (Exception e) {
            logger.e(e, "cannot save user profile");
        }
    }

    /**
     * Reads the file directly rather than the cache, and returns null when no profile is stored or
     * the JSON cannot be parsed.
     */
    public static User getProfile() {
        User user = null;
        try {
            String json = getPreferences().getString(KEY_CURRENT_PROFILE, null);
            if (json != null) {
                Gson gson = new Gson();
                user = gson.fromJson(json, User.class);
            }
        } catch (Exception e) {
            logger.e(e, "cannot load user profile");
        }
        return user;
    }
}
