/*
 * On click, records a timestamped button click under a fixed key in the game-info database, then
 * asks the profile activity to check the entered nickname.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class ProfileActionClickListener implements View.OnClickListener {
    final MyProfilActivity activity;

    ProfileActionClickListener(MyProfilActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)   {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.jcnc",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));
        activity.checkNickname();
    }
}
