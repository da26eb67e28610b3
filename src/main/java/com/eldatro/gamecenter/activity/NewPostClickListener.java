/*
 * Opens the new-post screen for the group shown in the web view. It first records the click under
 * the key web.c.ft with the current time in milliseconds. It then fires an ACTION_VIEW intent for
 * an eldatro URI that carries the group id.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class NewPostClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    
    NewPostClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        AppContent
                .getInstance()
                .getGameInfoSqlite()
                .updateButtonClickCount(
                        "web.c.ft",
                        String.valueOf(Calendar.getInstance()
                                .getTimeInMillis()));
        
        Uri.Builder builder = new Uri.Builder().scheme("eldatro")
                .authority("com.eldatro.gamecenter");
        builder.path("/posts/post");
        builder.appendQueryParameter("groupId", activity.contentView.getGroupId());
        
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        activity.startActivity(intent);
    }
}
