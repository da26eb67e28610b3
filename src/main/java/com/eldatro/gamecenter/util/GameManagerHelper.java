/*
 * Builds the app's storage paths and decides what state a game is in. All paths hang off one base
 * directory: the external cache when external storage is mounted, otherwise the internal files
 * directory, with "tmp", "download" and "gallery_images" subfolders. APK archives are inspected
 * through PackageManager without installing them. getGameStatus combines GameInfo flags with the
 * DownloadManager record for the game.
 */
package com.eldatro.gamecenter.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.http.DownloadManager.FileInfo;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.GameStatus;

import java.io.File;

public class GameManagerHelper {

    /**
     * The base is chosen on each call, so it can change if storage is mounted or unmounted between
     * calls.
     */
    public static String getFilePath() {
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = AppContent.getInstance().getExternalCacheDir().getAbsolutePath();
        } else {
            filePath = AppContent.getInstance().getFilesDir().getAbsolutePath();
        }
        return filePath;
    }

    public static String getTmpFilePath() {
        return new File(getFilePath(), "tmp").getAbsolutePath();
    }

    public static String getDownloadFilePath() {
        return new File(getFilePath(), "download").getAbsolutePath();
    }

    public static String getImageFilePath() {
        return new File(getFilePath(), "gallery_images").getAbsolutePath();
    }

    /**
     * The result is "<base>/<name>.apk" whether or not that file exists.
     */
    public static String getApkFilePath(String name) {
        StringBuilder apkFilePath = new StringBuilder();
        apkFilePath.append(GameManagerHelper.getFilePath()).append("/").append(name).append(".apk");
        if (!(new File(apkFilePath.toString()).exists())) {
            apkFilePath.delete(0, apkFilePath.length());
            apkFilePath.append(GameManagerHelper.getFilePath()).append("/").append(name).append(".apk");
        }
        return apkFilePath.toString();
    }

    /**
     * Example: zipId "p1" gives "<base>/tmp/p1.zip".
     */
    public static String getDataPackFilePath(String zipId) {
        return getTmpFilePath() + "/" + zipId + ".zip";
    }

    /**
     * Example: id 42 gives "<base>/download/42.apk"; the in-progress download uses the same name
     * plus ".tmp".
     */
    public static String getGameFilePath(int applicationId) {
        return getDownloadFilePath() + "/" + applicationId + ".apk";
    }

    public static String getDownloadingGameFilePath(int applicationId) {
        return getDownloadFilePath() + "/" + applicationId + ".apk.tmp";
    }

    /**
     * An id of 0 is ignored; the deletion runs on a new thread so the caller does not wait for
     * file I/O.
     */
    public static void deleteDownloadApkFile(int appId) {
        if (appId != 0) {
            Thread thread = new Thread(new GameFileDeleter(appId));
            thread.start();
        }
    }

    /**
     * Zip files live in the tmp folder and APKs in the base folder. Both the finished file and its
     * ".tmp" partial are deleted, e.g. isZip with "p1" removes tmp/p1.zip.tmp and tmp/p1.zip.
     */
    public static void removeTmpFile(boolean isZip, String fileName) {
        String postfix = isZip ? ".zip" : ".apk";
        String filePath = isZip ? getTmpFilePath() : getFilePath();
        File tmpFile = new File(filePath, fileName.concat(postfix) + ".tmp");
        if (tmpFile.exists()) tmpFile.delete();
        File file = new File(filePath, fileName.concat(postfix));
        if (file.exists()) file.delete();
    }

    /**
     * Returns "" when the archive cannot be parsed.
     */
    public static String getUninstallPackageName(String apkPath) {
        String packageName = "";
        PackageInfo packageInfo = AppContent.getInstance().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packageInfo != null) {
            packageName = packageInfo.packageName;
        }
        return packageName;
    }

    /**
     * As with the package name, an archive that cannot be parsed gives "".
     */
    public static String getUninstallPackageVersion(String apkPath) {
        String versionName = "";
        PackageInfo packageInfo = AppContent.getInstance().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * Checks in a fixed priority order: a finished upgrade download, then an available upgrade,
     * then installed (only when not upgrading), then a finished download, and only then the
     * DownloadManager record. So an installed game with a newer version reports NEW_VERSION, and
     * an upgrading game whose download is unfinished skips the installed check.
     */
    public static GameStatus getGameStatus(GameInfo gameInfo) {

        GameStatus status = GameStatus.NONE;
        boolean bUpGrading = false;
        if (gameInfo.isUpGrading()) {
            bUpGrading = true;
            if (gameInfo.isDownloadDone()) {
                status = GameStatus.DOWNLOADED;
                return status;
            }
        }

        if (gameInfo.isUpGrade()) {
            status = GameStatus.NEW_VERSION;
            return status;
        } else {
            if (!bUpGrading && gameInfo.isInstalled()) {
                status = GameStatus.INSTALLED;
                return status;
            }
        }
        if (gameInfo.isDownloadDone()) {
            status = GameStatus.DOWNLOADED;
            return status;
        }

        // The record is looked up with type 0 and the game id as a string, e.g. id 42 gives "42".
        FileInfo fileInfo = DownloadManager.getInstance().getFileInfo(0, String.valueOf(gameInfo.getId()));
        if (fileInfo == null) {// 文件不存在
            status = GameStatus.NONE;

        } else if (fileInfo.status == 1) {// 下载中
            if (gameInfo.isUpGrading()) {// 升级下载
                status = GameStatus.UPGRADING;
            } else
                status = GameStatus.DOWNLOADING;

        } else if (fileInfo.status == 3) {// 下载完成
            status = GameStatus.DOWNLOADED;

        } else if (fileInfo.status != 5) {// 未开始
            status = GameStatus.DOWNLOAD_NOT_START;

        }

        return status;
    }
}
