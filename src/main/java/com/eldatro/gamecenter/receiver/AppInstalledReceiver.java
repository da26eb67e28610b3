/*
 * Keeps a per-package "installed" flag in shared preferences in step with install and uninstall
 * broadcasts for two watched packages. onReceive takes the package name from the intent's data URI
 * and matches it case-insensitively against MA_PACKAGE_NAME or MAKONG_PACKAGE_NAME. It then
 * branches on the action. An add sets the flag and deletes the downloaded APK for that game id,
 * and for MA_PACKAGE_NAME it also reports the install. A removal clears the flag only when the
 * removal is not part of an upgrade.
 */
package com.eldatro.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;

public class AppInstalledReceiver extends BroadcastReceiver {

    public static final String MA_PACKAGE_NAME = "com.square_enix.million_cn";
    public static final String MA_GAME_NAME = "百万亚瑟王";
    public static final int MA_GAME_ID = 233812;
    public static final String MAKONG_PACKAGE_NAME = "com.snda.makong";
    public static final String MAKONG_GAME_NAME = "MA控";
    public static final int MAKONG_GAME_ID = 233891;


    @Override
    public void onReceive(Context context, Intent intent) {
        GPlusLogUtil.d("AppInstalledReceiver", "receive_one_application,installed");
        String packageName = getPackageName(intent);
        // Broadcasts with no data URI or an empty package part stop here, so a null from
        // getPackageName never reaches equalsIgnoreCase.
        if (!StringUtil.isEmptyOrNull(packageName)) {
            String action = intent.getAction();
            GPlusLogUtil.d("AppInstalledReceiver", "  getPackageName: ", packageName, ", Action:", action);


            if (packageName.equalsIgnoreCase(MA_PACKAGE_NAME)) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    SharedPerferencesUtils.setGameInstalled("com.square_enix.million_cn", true);
                    IntentUtil.reportInstallGame(MA_GAME_ID);
                    GameManagerHelper.deleteDownloadApkFile(MA_GAME_ID);

                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // During an app update the system sends a REMOVED with EXTRA_REPLACING true
                    // before the ADDED; skipping that REMOVED keeps the flag true across upgrades.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        SharedPerferencesUtils.setGameInstalled("com.square_enix.million_cn", false);
                    }
                }
            }

            else if (packageName.equalsIgnoreCase(MAKONG_PACKAGE_NAME)) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    SharedPerferencesUtils.setGameInstalled("com.snda.makong", true);
                    GameManagerHelper.deleteDownloadApkFile(MAKONG_GAME_ID);

                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        SharedPerferencesUtils.setGameInstalled("com.snda.makong", false);
                    }
                }
            }
        }


    }

    /**
     * Posts message code 2016 to the main handler after a 100 ms delay, carrying msg as the object
     * and gameId in arg1; nothing in this receiver calls it.
     */
    protected void notifyVerfyGame(String msg, int gameId) {
        Message message = AppContent.getInstance().getMainHandler()
                .obtainMessage(2016, msg);
        message.arg1 = gameId;
        AppContent.getInstance().getMainHandler()
                .sendMessageDelayed(message, 100);
    }

    String getPackageName(Intent intent) {
        String packageName = null;
        Uri uri = intent.getData();
        if (uri != null) {
            // For a "package:com.example" URI the scheme-specific part is "com.example", the bare
            // package name.
            packageName = uri.getSchemeSpecificPart();
        }

        return packageName;
    }


}
