package com.eldatro.gamecenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.eldatro.gamecenter.model.EventInfo;
import com.eldatro.gamecenter.model.GameInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's main database ("gplusgamecenter"): the games known on this device with their download
 * and install state, and click counts per statistics event code, uploaded in batches by
 * EventHelper.sendClickEventLog.
 */
public class SqliteHelper extends SQLiteOpenHelper {

    private static final String TAG = "SqliteHelper";
    private static final int DB_VERSION = 1;

    static final String TABLE_GAMES = "games";
    static final String TABLE_CLICKS = "button_clicks";

    // games: server fields
    static final String COL_ID = "id";
    static final String COL_SLUG = "slug";
    static final String COL_NAME = "name";
    static final String COL_VERSION_CODE = "version_code";
    static final String COL_VERSION_NAME = "version_name";
    static final String COL_DOWNLOAD_URL = "download_url";
    static final String COL_MD5HASH = "md5hash";
    static final String COL_SIZE = "size";
    static final String COL_RATING = "rating";
    static final String COL_ICON_URL = "icon_url";
    static final String COL_CATEGORY_ID = "category_id";
    static final String COL_LAST_MODIFIED = "last_modified";
    static final String COL_SIG_MD5 = "sig_md5";
    static final String COL_PUSH_GAME = "push_game";
    static final String COL_UPGRADE = "upgrade";
    // games: local state
    static final String COL_IS_GAME = "is_game";
    static final String COL_INSTALL_STATE = "install_state";
    static final String COL_LOAD_PROGRESS = "load_progress";
    static final String COL_UPGRADING = "upgrading";
    /** Last time the game was played or installed, in ms; the default sort of installed games. */
    static final String COL_LAST_CHALLENGE = "last_challenge";

    // button_clicks
    static final String COL_EVENT_ID = "event_id";
    static final String COL_CLICK_COUNT = "click_count";
    static final String COL_LAST_CLICK = "last_click";

    /**
     * The columns getInstalledGames may sort by; the order column cannot be a bound parameter, so
     * it is checked against this list.
     */
    private static final List<String> SORTABLE_COLUMNS = Arrays.asList(COL_ID, COL_SLUG, COL_NAME,
            COL_VERSION_CODE, COL_SIZE, COL_RATING, COL_LAST_MODIFIED, COL_LAST_CHALLENGE);

    /** Counts per code as last read by getEventInfos; removeEventInfos subtracts only these. */
    private Map<String, Integer> mReadCounts;

    public static int getDBVersion() {
        return DB_VERSION;
    }

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_GAMES + " ("
                + COL_ID + " INTEGER PRIMARY KEY, "
                + COL_SLUG + " TEXT, "
                + COL_NAME + " TEXT, "
                + COL_VERSION_CODE + " INTEGER NOT NULL DEFAULT 0, "
                + COL_VERSION_NAME + " TEXT, "
                + COL_DOWNLOAD_URL + " TEXT, "
                + COL_MD5HASH + " TEXT, "
                + COL_SIZE + " INTEGER NOT NULL DEFAULT 0, "
                + COL_RATING + " REAL NOT NULL DEFAULT 0, "
                + COL_ICON_URL + " TEXT, "
                + COL_CATEGORY_ID + " INTEGER NOT NULL DEFAULT 0, "
                + COL_LAST_MODIFIED + " INTEGER NOT NULL DEFAULT 0, "
                + COL_SIG_MD5 + " TEXT, "
                + COL_PUSH_GAME + " INTEGER NOT NULL DEFAULT 0, "
                + COL_UPGRADE + " INTEGER NOT NULL DEFAULT 0, "
                + COL_IS_GAME + " INTEGER NOT NULL DEFAULT 1, "
                + COL_INSTALL_STATE + " INTEGER NOT NULL DEFAULT 0, "
                + COL_LOAD_PROGRESS + " INTEGER NOT NULL DEFAULT 0, "
                + COL_UPGRADING + " INTEGER NOT NULL DEFAULT 0, "
                + COL_LAST_CHALLENGE + " INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX idx_games_slug ON " + TABLE_GAMES + " (" + COL_SLUG + ")");
        db.execSQL("CREATE TABLE " + TABLE_CLICKS + " ("
                + COL_EVENT_ID + " TEXT PRIMARY KEY, "
                + COL_CLICK_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + COL_LAST_CLICK + " INTEGER NOT NULL DEFAULT 0)");
    }

    /**
     * Everything here can be rebuilt (games come back from the server, counts are statistics), so
     * an upgrade starts afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLICKS);
        onCreate(db);
    }

    // ---- games ------------------------------------------------------------------------------

    /**
     * Stores the user's games as the server returned them for the installed packages, so they are
     * all marked installed. Local download state of known games is kept.
     */
    public void updateGames(List<GameInfo> games) {
        if (games == null || games.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (GameInfo game : games) {
                ContentValues values = serverValues(game);
                values.put(COL_INSTALL_STATE, 1);
                upsertGame(db, game.getId(), values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "updateGames", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Server fields plus the download state the GameInfo carries (install flag, progress,
     * upgrading). Used by DB.updateDownloadInfo when a game enters the download list.
     */
    void saveDownloadInfo(GameInfo game) {
        ContentValues values = serverValues(game);
        values.put(COL_INSTALL_STATE, game.getIsInstalled());
        values.put(COL_LOAD_PROGRESS, game.getLoadProgress());
        values.put(COL_UPGRADING, game.isUpGrading() ? 1 : 0);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            upsertGame(db, game.getId(), values);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "saveDownloadInfo", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the row of this id, or inserts one when there is none; columns not in values keep
     * their stored (or default) value.
     */
    private static void upsertGame(SQLiteDatabase db, int id, ContentValues values) {
        String[] args = { String.valueOf(id) };
        if (db.update(TABLE_GAMES, values, COL_ID + " = ?", args) == 0) {
            values.put(COL_ID, id);
            db.insert(TABLE_GAMES, null, values);
        }
    }

    private static ContentValues serverValues(GameInfo game) {
        ContentValues values = new ContentValues();
        values.put(COL_SLUG, game.getSlug());
        values.put(COL_NAME, game.getName());
        values.put(COL_VERSION_CODE, game.getVersionCode());
        values.put(COL_VERSION_NAME, game.getVersionName());
        values.put(COL_DOWNLOAD_URL, game.getDownloadUrl());
        values.put(COL_MD5HASH, game.getMd5hash());
        values.put(COL_SIZE, game.getSize());
        values.put(COL_RATING, game.getRating());
        values.put(COL_ICON_URL, game.getIconUrl());
        values.put(COL_CATEGORY_ID, game.getCategoryId());
        values.put(COL_LAST_MODIFIED, game.getLastModified());
        values.put(COL_SIG_MD5, game.getSigMD5());
        values.put(COL_PUSH_GAME, game.getPushGame() ? 1 : 0);
        values.put(COL_UPGRADE, game.isUpGrade() ? 1 : 0);
        values.put(COL_IS_GAME, game.isbGame() ? 1 : 0);
        return values;
    }

    private static GameInfo readGame(Cursor c) {
        GameInfo game = new GameInfo();
        game.setId(c.getInt(c.getColumnIndexOrThrow(COL_ID)));
        game.setSlug(c.getString(c.getColumnIndexOrThrow(COL_SLUG)));
        game.setName(c.getString(c.getColumnIndexOrThrow(COL_NAME)));
        game.setVersionCode(c.getInt(c.getColumnIndexOrThrow(COL_VERSION_CODE)));
        game.setVersionName(c.getString(c.getColumnIndexOrThrow(COL_VERSION_NAME)));
        game.setDownloadUrl(c.getString(c.getColumnIndexOrThrow(COL_DOWNLOAD_URL)));
        game.setMd5hash(c.getString(c.getColumnIndexOrThrow(COL_MD5HASH)));
        game.setSize(c.getLong(c.getColumnIndexOrThrow(COL_SIZE)));
        game.setRating(c.getFloat(c.getColumnIndexOrThrow(COL_RATING)));
        game.setIconUrl(c.getString(c.getColumnIndexOrThrow(COL_ICON_URL)));
        game.setCategoryId(c.getInt(c.getColumnIndexOrThrow(COL_CATEGORY_ID)));
        game.setLastModified(c.getLong(c.getColumnIndexOrThrow(COL_LAST_MODIFIED)));
        game.setSigMD5(c.getString(c.getColumnIndexOrThrow(COL_SIG_MD5)));
        game.setPushGame(c.getInt(c.getColumnIndexOrThrow(COL_PUSH_GAME)) != 0);
        game.setUpGrade(c.getInt(c.getColumnIndexOrThrow(COL_UPGRADE)) != 0);
        game.setbGame(c.getInt(c.getColumnIndexOrThrow(COL_IS_GAME)) != 0);
        game.setIsInstalled(c.getInt(c.getColumnIndexOrThrow(COL_INSTALL_STATE)));
        game.setLoadProgress(c.getInt(c.getColumnIndexOrThrow(COL_LOAD_PROGRESS)));
        game.setUpGrading(c.getInt(c.getColumnIndexOrThrow(COL_UPGRADING)) != 0);
        return game;
    }

    private List<GameInfo> queryGames(String selection, String[] args, String orderBy, int limit) {
        List<GameInfo> games = new ArrayList<GameInfo>();
        Cursor c = getReadableDatabase().query(TABLE_GAMES, null, selection, args, null, null,
                orderBy, limit > 0 ? String.valueOf(limit) : null);
        try {
            while (c.moveToNext()) {
                games.add(readGame(c));
            }
        } finally {
            c.close();
        }
        return games;
    }

    /**
     * Null when the game is not stored.
     */
    public GameInfo getGameInfoById(int id) {
        List<GameInfo> games = queryGames(COL_ID + " = ?", new String[] { String.valueOf(id) }, null, 1);
        return games.isEmpty() ? null : games.get(0);
    }

    /**
     * Installed games, newest first by orderColumn (an unknown column sorts by id). limit 0 means
     * all. Never null.
     */
    public List<GameInfo> getInstalledGames(int limit, String orderColumn) {
        String order = SORTABLE_COLUMNS.contains(orderColumn) ? orderColumn + " DESC, " + COL_ID : COL_ID;
        return queryGames(COL_INSTALL_STATE + " = 1 AND " + COL_IS_GAME + " = 1", null, order, limit);
    }

    /**
     * Stored packages that are not installed: downloads waiting, running or done. limit 0 means
     * all. Never null.
     */
    public List<GameInfo> getUnInstallGamesList(int limit) {
        return queryGames(COL_INSTALL_STATE + " = 0", null, COL_ID, limit);
    }

    public void deleteGame(GameInfo game) {
        try {
            getWritableDatabase().delete(TABLE_GAMES, COL_ID + " = ?",
                    new String[] { String.valueOf(game.getId()) });
        } catch (SQLException e) {
            Log.e(TAG, "deleteGame", e);
        }
    }

    /**
     * Drops the game after its package was removed. Returns the rows deleted: 0 when the game was
     * not stored as installed.
     */
    public int deleteInstalledGame(int id) {
        try {
            return getWritableDatabase().delete(TABLE_GAMES,
                    COL_ID + " = ? AND " + COL_INSTALL_STATE + " = 1", new String[] { String.valueOf(id) });
        } catch (SQLException e) {
            Log.e(TAG, "deleteInstalledGame", e);
            return 0;
        }
    }

    /**
     * gameId is the game id as a string (the APK file name); a package name is matched too.
     */
    public void updateGameLoadedProgress(String gameId, int progress) {
        if (gameId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_LOAD_PROGRESS, progress);
        try {
            getWritableDatabase().update(TABLE_GAMES, values, COL_ID + " = ? OR " + COL_SLUG + " = ?",
                    new String[] { gameId, gameId });
        } catch (SQLException e) {
            Log.e(TAG, "updateGameLoadedProgress", e);
        }
    }

    /**
     * state "1" installed, "0" not installed, for the game with this package name.
     */
    public void updateInstallState(String packageName, String state) {
        if (packageName != null) {
            setInstallState(COL_SLUG + " = ?", packageName, state);
        }
    }

    /**
     * state "1" installed, "0" not installed, for the game with this id.
     */
    public void updateInstallState(int gameId, String state) {
        setInstallState(COL_ID + " = ?", String.valueOf(gameId), state);
    }

    /**
     * Installing ends a running upgrade: the upgrade flags are cleared and the game moves to the
     * top of the installed list.
     */
    private void setInstallState(String where, String arg, String state) {
        boolean installed = "1".equals(state);
        ContentValues values = new ContentValues();
        values.put(COL_INSTALL_STATE, installed ? 1 : 0);
        if (installed) {
            values.put(COL_UPGRADE, 0);
            values.put(COL_UPGRADING, 0);
            values.put(COL_LAST_CHALLENGE, System.currentTimeMillis());
        }
        try {
            getWritableDatabase().update(TABLE_GAMES, values, where, new String[] { arg });
        } catch (SQLException e) {
            Log.e(TAG, "updateInstallState", e);
        }
    }

    // ---- click statistics -------------------------------------------------------------------

    /**
     * Counts one click of a statistics code; time is the click time in ms as a string. Errors are
     * only logged, so a click handler never fails on statistics.
     */
    public void updateButtonClickCount(String eventId, String time) {
        if (eventId == null) {
            return;
        }
        long clickTime;
        try {
            clickTime = Long.parseLong(time);
        } catch (NumberFormatException e) {
            clickTime = System.currentTimeMillis();
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            SQLiteStatement insert = db.compileStatement("INSERT OR IGNORE INTO " + TABLE_CLICKS
                    + " (" + COL_EVENT_ID + ", " + COL_CLICK_COUNT + ", " + COL_LAST_CLICK + ") VALUES (?, 0, ?)");
            insert.bindString(1, eventId);
            insert.bindLong(2, clickTime);
            insert.executeInsert();
            insert.close();
            SQLiteStatement update = db.compileStatement("UPDATE " + TABLE_CLICKS + " SET "
                    + COL_CLICK_COUNT + " = " + COL_CLICK_COUNT + " + 1, " + COL_LAST_CLICK + " = ? WHERE "
                    + COL_EVENT_ID + " = ?");
            update.bindLong(1, clickTime);
            update.bindString(2, eventId);
            update.executeUpdateDelete();
            update.close();
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "updateButtonClickCount", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * One EventInfo per code clicked since the last removeEventInfos: the code, the number of
     * clicks and the last click time. Never null.
     */
    public List<EventInfo> getEventInfos() {
        List<EventInfo> events = new ArrayList<EventInfo>();
        Map<String, Integer> counts = new HashMap<String, Integer>();
        try {
            Cursor c = getReadableDatabase().query(TABLE_CLICKS, null, COL_CLICK_COUNT + " > 0", null,
                    null, null, COL_LAST_CLICK);
            try {
                while (c.moveToNext()) {
                    EventInfo event = new EventInfo(c.getString(c.getColumnIndexOrThrow(COL_EVENT_ID)),
                            c.getInt(c.getColumnIndexOrThrow(COL_CLICK_COUNT)));
                    event.setTime(c.getLong(c.getColumnIndexOrThrow(COL_LAST_CLICK)));
                    events.add(event);
                    counts.put(c.getString(c.getColumnIndexOrThrow(COL_EVENT_ID)),
                            c.getInt(c.getColumnIndexOrThrow(COL_CLICK_COUNT)));
                }
            } finally {
                c.close();
            }
            synchronized (this) {
                mReadCounts = counts;
            }
        } catch (SQLException e) {
            Log.e(TAG, "getEventInfos", e);
        }
        return events;
    }

    /**
     * Called once the counts were uploaded.
     */
    public void removeEventInfos() {
        Map<String, Integer> read;
        synchronized (this) {
            read = mReadCounts;
            mReadCounts = null;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (read == null) {
                db.delete(TABLE_CLICKS, null, null);
                return;
            }
            db.beginTransaction();
            try {
                for (Map.Entry<String, Integer> entry : read.entrySet()) {
                    db.execSQL("UPDATE " + TABLE_CLICKS + " SET " + COL_CLICK_COUNT + " = "
                            + COL_CLICK_COUNT + " - ? WHERE " + COL_EVENT_ID + " = ?",
                            new Object[] { entry.getValue(), entry.getKey() });
                }
                db.delete(TABLE_CLICKS, COL_CLICK_COUNT + " <= 0", null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (SQLException e) {
            Log.e(TAG, "removeEventInfos", e);
        }
    }
}
