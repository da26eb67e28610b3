/*
 * Records a click count with the current time in milliseconds under a fixed key in the app's
 * game-info database, then shows the owning fragment's popup.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class ButtonClickListener implements View.OnClickListener {
    final PersonHomepageFragment owner;

    ButtonClickListener(PersonHomepageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.grzx.gd", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        owner.popupHelper.show();
    }
}
