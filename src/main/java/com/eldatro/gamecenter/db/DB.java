package com.eldatro.gamecenter.db;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.GameStatus;
import com.eldatro.gamecenter.util.GameManagerHelper;

/**
 * Download-related access to the game table of the app's SqliteHelper.
 */
public class DB {

    private static final DB instance = new DB();

    public static DB get() {
        return instance;
    }

    private DB() {
    }

    private SqliteHelper helper() {
        return AppContent.getInstance().getGameInfoSqlite();
    }

    /**
     * Stores the game with its download state (url, md5, progress, install and upgrade flags).
     */
    public void updateDownloadInfo(GameInfo ginfo) {
        if (ginfo != null) {
            helper().saveDownloadInfo(ginfo);
        }
    }

    /**
     * The status of the game as this device knows it: from its stored row when there is one,
     * otherwise from ginfo itself, plus the download manager's record (see
     * GameManagerHelper.getGameStatus).
     */
    public GameStatus getLocalGameStatus(GameInfo ginfo) {
        GameInfo local = helper().getGameInfoById(ginfo.getId());
        return GameManagerHelper.getGameStatus(local != null ? local : ginfo);
    }
}
