/*
 * Listens for profile_result broadcasts. When the result is 0 and a user is logged in, it reloads
 * the avatar in the DiscussionFragment's action-bar profile button from the current profile. Any
 * other action or result code is ignored.
 */
package com.alsatec.gchelper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.alsatec.gchelper.R;

class ProfileResultReceiver extends BroadcastReceiver {
	/**
	 * No constructor sets this field, so whoever registers the receiver must assign it before a
	 * matching broadcast arrives, or onReceive throws NullPointerException.
	 */
	DiscussionFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if (StringUtil.isEmptyOrNull(action)) return;
        if (action.equals("profile_result")) {
            GPlusLogUtil.d("UserInfoActivity", "base onReceiver  " + action);
            // A missing extra defaults to 0, so a profile_result broadcast with no result is
            // handled like a result of 0.
            int result = intent.getIntExtra("result", 0);
            if (result == 0) {
                if (AppContent.getInstance().isLoggedIn()) {
                	ImageLoader.getInstance().displayAvatar((ImageView)fragment.getActionBar().findViewById(R.id.profile_btn), AppContent.getInstance().getProfile());
                }
            }
        }
    }
    
}
