/*
 * Hands login switching to the AppContent singleton, passing SettingActivity, whenever the bound
 * view is clicked.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

class SwitchLoginClickListener implements View.OnClickListener {
    final SettingActivity activity;
    
    SwitchLoginClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        AppContent.getInstance().switchLogin(activity);
    }
}
