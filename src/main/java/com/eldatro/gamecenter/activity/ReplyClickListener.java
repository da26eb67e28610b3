/*
 * Opens the reply screen for the thread shown in the web view. It records the click under the key
 * web.c.hf with the current time in milliseconds. It then starts an ACTION_VIEW intent whose
 * eldatro URI carries both the thread id and the group id.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class ReplyClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    
    ReplyClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        AppContent
                .getInstance()
                .getGameInfoSqlite()
                .updateButtonClickCount(
                        "web.c.hf",
                        String.valueOf(Calendar.getInstance()
                                .getTimeInMillis()));
        
        Uri.Builder builder = new Uri.Builder().scheme("eldatro")
                .authority("com.eldatro.gamecenter");
        builder.path("/posts/reply");
        builder.appendQueryParameter("threadId", activity.contentView.getThreadId());
        // The group id here comes from the title parameters, not from getGroupId as in the
        // new-post listener; the URI looks like /posts/reply?threadId=5&groupId=12.
        builder.appendQueryParameter("groupId", activity.contentView.getGroupIdFromTitleParams());
        
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        activity.startActivity(intent);
        
    }
}
