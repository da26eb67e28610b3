package com.eldatro.gamecenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.cache.DataCacheInfo;

/**
 * Index of the HTTP response cache: one row per cache key with the validators and freshness of
 * the body that CacheStore holds under MD5(key).
 */
public class DataCacheDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DataCacheDBHelper";
    private static final String DB_NAME = "datacache";
    private static final int DB_VERSION = 1;

    static final String TABLE_CACHE = "data_cache";
    static final String COL_KEY = "cache_key";
    static final String COL_URL = "url";
    static final String COL_LAST_MODIFY = "last_modify";
    static final String COL_ETAG = "etag";
    static final String COL_MAX_AGE = "max_age";
    static final String COL_SAVED_TIME = "saved_time";

    private static DataCacheDBHelper instance;

    public static synchronized DataCacheDBHelper get() {
        if (instance == null) {
            instance = new DataCacheDBHelper(AppContent.getInstance());
        }
        return instance;
    }

    private DataCacheDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CACHE + " ("
                + COL_KEY + " TEXT PRIMARY KEY, "
                + COL_URL + " TEXT NOT NULL, "
                + COL_LAST_MODIFY + " TEXT, "
                + COL_ETAG + " TEXT, "
                + COL_MAX_AGE + " INTEGER NOT NULL DEFAULT 0, "
                + COL_SAVED_TIME + " INTEGER NOT NULL DEFAULT 0)");
    }

    /**
     * A cache can be dropped at any time: an upgrade starts empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
        onCreate(db);
    }

    /**
     * The entry for url, or null. The entry of the kind asked for (shared, or private to the
     * signed-in user) is tried first, then the other kind, since whether a response is private is
     * only known from the response itself.
     */
    public DataCacheInfo loadKeyValue(String url, boolean privateResponse) {
        if (url == null) {
            return null;
        }
        DataCacheInfo info = load(DataCacheInfo.getCacheFileKey(url, privateResponse));
        if (info == null) {
            info = load(DataCacheInfo.getCacheFileKey(url, !privateResponse));
        }
        return info;
    }

    private DataCacheInfo load(String key) {
        DataCacheInfo info = null;
        try {
            Cursor c = getReadableDatabase().query(TABLE_CACHE,
                    new String[] { COL_KEY, COL_URL, COL_LAST_MODIFY, COL_ETAG, COL_MAX_AGE, COL_SAVED_TIME },
                    COL_KEY + " = ?", new String[] { key }, null, null, null);
            try {
                if (c.moveToFirst()) {
                    info = new DataCacheInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                            c.getInt(4), c.getLong(5));
                }
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            Log.e(TAG, "load", e);
        }
        return info;
    }

    /**
     * Adds or replaces the entry of info's key.
     */
    public void saveKeyValue(DataCacheInfo info) {
        ContentValues values = new ContentValues();
        values.put(COL_KEY, info.getCacheFileKey());
        values.put(COL_URL, info.getUrl());
        values.put(COL_LAST_MODIFY, info.getLastModify());
        values.put(COL_ETAG, info.geteTag());
        values.put(COL_MAX_AGE, info.getiMaxAge());
        values.put(COL_SAVED_TIME, info.getSavedTime());
        try {
            getWritableDatabase().insertWithOnConflict(TABLE_CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            Log.e(TAG, "saveKeyValue", e);
        }
    }
}
