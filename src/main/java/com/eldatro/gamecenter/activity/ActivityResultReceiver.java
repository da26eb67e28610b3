/*
 * Routes broadcast intents to the owning activity by their action string. A profile result passes
 * its integer "result" extra to the activity's user-info handler, and a notification result asks
 * the activity to refresh notifications. Any other action, an empty action or a null intent is
 * ignored.
 */
package com.eldatro.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

class ActivityResultReceiver extends BroadcastReceiver   {
    final BaseFragmentActivity activity;

    ActivityResultReceiver(BaseFragmentActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, final Intent data)   {
        if (data != null) {
            String action = data.getAction();
            if (!StringUtil.isEmptyOrNull(action)) {
                if (action.equals("profile_result")) {
                    GPlusLogUtil.d("UserInfoActivity", "base onReceiver  " + action);
                    // A missing "result" extra arrives as 0.
                    activity.processUserInfoChanged(data.getIntExtra("result", 0));
                }
                else if (action.equals("notification_result")) {
                    activity.updateNotification();
                }
            }
        }
    }
}
