/*
 * On click, records a timestamped button click under a fixed key in the game-info database. It
 * then opens the head-image picker for a result with request code 4, which comes back to the
 * profile activity's result callback.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class HeadImageClickListener implements View.OnClickListener {
    final MyProfilActivity activity;

    HeadImageClickListener(MyProfilActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)   {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.tx",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));
        Intent intent = new Intent(activity, SelectHeadImageActivity.class);
        activity.startActivityForResult(intent, 4);
    }
}
