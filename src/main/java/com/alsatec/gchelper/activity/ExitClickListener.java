/*
 * Click handler that sends the "p.c.e" event with value 1 through EventHub and then calls
 * ActivityManagerUtil.exit on the held SplashActivity, so the event goes out before the exit.
 */
package com.alsatec.gchelper.activity;

import android.view.View;

import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.util.ActivityManagerUtil;

class ExitClickListener implements View.OnClickListener {
    final SplashActivity activity;

    ExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new EventHub.EventBuilder("p.c.e", 1)
                .send();
        ActivityManagerUtil.exit(activity);
    }
}
