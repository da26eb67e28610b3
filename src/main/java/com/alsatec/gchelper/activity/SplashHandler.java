/*
 * Reacts to splash-screen messages by their what code: 2013 adds the game-management shortcut, 0
 * moves on through scheduleNextScreen, 1 and 2 may open UpgradeActivity, and 3 shows a
 * server-unavailable toast and finishes the activity. Any other code is ignored.
 */
package com.alsatec.gchelper.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldatro.gamecenter.activity.UpgradeActivity;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.UpdateManager;
import com.alsatec.gchelper.R;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (2013 == msg.what)
            IntentUtil.addGameManageShortcut(activity);
        else if (msg.what == 0) {
            activity.scheduleNextScreen();
        } else if (2 == msg.what) {
            // Code 2 opens the upgrade screen with request code 1 whatever the versions are, and
            // hides the exitSplash view.
            Intent i = new Intent(activity, UpgradeActivity.class);
            activity.startActivityForResult(i, 1);
            activity.findViewById(R.id.exitSplash).setVisibility(View.INVISIBLE);
        } else if (1 == msg.what) {
            // Code 1 opens it only when the ignored version differs from the new one: ignored 12
            // and new 13 open it, while 13 and 13 go straight to the next screen.
            int ignoreVersion = SharedPerferencesUtils.getIgnoreClientVersion();
            int newVersion = UpdateManager.getInstance().getVersionInfo().getVersionCode();
            if (ignoreVersion != newVersion) {
                Intent i = new Intent(activity, UpgradeActivity.class);
                activity.startActivityForResult(i, 1);
                activity.findViewById(R.id.exitSplash).setVisibility(View.INVISIBLE);
            } else {
                activity.scheduleNextScreen();
            }
        } else if (3 == msg.what) {
            Toast.makeText(activity, activity.getString(R.string.server_not_available), Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

}
