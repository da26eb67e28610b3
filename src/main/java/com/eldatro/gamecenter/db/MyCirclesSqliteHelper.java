package com.eldatro.gamecenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The circles (groups) each signed-in user has joined on this device, with the time the user last
 * opened each one. GCWakefulService sends these times to check-updates to learn which circles have
 * news.
 */
public class MyCirclesSqliteHelper extends SQLiteOpenHelper {

    private static final String TAG = "MyCirclesSqliteHelper";
    private static final int DB_VERSION = 1;

    static final String TABLE_CIRCLES = "my_circles";
    static final String COL_UID = "uid";
    static final String COL_GROUP_ID = "group_id";
    /** Last time the user opened the circle, in ms. */
    static final String COL_ACCESS_TIME = "access_time";

    public static int getDBVersion() {
        return DB_VERSION;
    }

    public MyCirclesSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CIRCLES + " ("
                + COL_UID + " TEXT NOT NULL, "
                + COL_GROUP_ID + " TEXT NOT NULL, "
                + COL_ACCESS_TIME + " INTEGER NOT NULL DEFAULT 0, "
                + "PRIMARY KEY (" + COL_UID + ", " + COL_GROUP_ID + "))");
    }

    /**
     * The circle list comes back from the server on the next join, so an upgrade starts afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CIRCLES);
        onCreate(db);
    }

    /**
     * Adds the circles of a join response. Circles already stored keep their access time; new
     * ones take the group's last access time from the server, or now.
     */
    public void insertCircles(String uid, List<UserGroup> groups) {
        if (uid == null || groups == null || groups.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (UserGroup group : groups) {
                if (group == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(COL_UID, uid);
                values.put(COL_GROUP_ID, String.valueOf(group.getId()));
                values.put(COL_ACCESS_TIME, group.getLast_access_time() > 0 ? group.getLast_access_time() : now);
                db.insertWithOnConflict(TABLE_CIRCLES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "insertCircles", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Group id to last access time, for the user's circles. Never null.
     */
    public Map<String, Long> getMyCircleListTs(String uid) {
        Map<String, Long> circles = new LinkedHashMap<String, Long>();
        if (uid == null) {
            return circles;
        }
        try {
            Cursor c = getReadableDatabase().query(TABLE_CIRCLES,
                    new String[] { COL_GROUP_ID, COL_ACCESS_TIME }, COL_UID + " = ?",
                    new String[] { uid }, null, null, COL_GROUP_ID);
            try {
                while (c.moveToNext()) {
                    circles.put(c.getString(0), c.getLong(1));
                }
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            Log.e(TAG, "getMyCircleListTs", e);
        }
        return circles;
    }

    /**
     * Records that the user opened the circle at time (ms). Only circles already stored are
     * touched.
     */
    public void updateOneCircleAccessTime(String uid, String groupId, long time) {
        if (uid == null || groupId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_ACCESS_TIME, time);
        try {
            getWritableDatabase().update(TABLE_CIRCLES, values,
                    COL_UID + " = ? AND " + COL_GROUP_ID + " = ?", new String[] { uid, groupId });
        } catch (SQLException e) {
            Log.e(TAG, "updateOneCircleAccessTime", e);
        }
    }
}
