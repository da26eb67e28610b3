/*
 * Click handler for one recommendation. The item type picks the screen to open: a group page or a
 * topic's replies. Any other item opens its jump URL. An item of another type with an empty URL
 * does nothing.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.alsatec.gchelper.activity.GroupActivity;

import java.util.Calendar;

class RecommendClickListener implements View.OnClickListener {
    final RecommendPagerAdapter adapter;
    final Recommendation recommendation;

    RecommendClickListener(RecommendPagerAdapter pagerAdapter, Recommendation r) {
        this.adapter = pagerAdapter;
        this.recommendation = r;
    }

    @Override
    public void onClick(View view) {
        String url = recommendation.getJumpUrl();
        if("GPLUS_USER_GROUP".equals(recommendation.getItemType())){
            // The item id is passed as the group id extra.
            IntentUtil.redirectToNext(adapter.activity, GroupActivity.class,"groupId",Long.valueOf(recommendation.getItemId()));
        }else if("USER_GROUP_THREAD".equals(recommendation.getItemType())){
            Bundle bundle = new Bundle();
            // The thread id and a flag to show the group button travel in one bundle.
            bundle.putLong("threadId", recommendation.getItemId());
            bundle.putBoolean("SHOW_GROUP_BUTTON", true);
            IntentUtil.redirectToNext(adapter.activity, TopicRepliesActivity.class, bundle);
        }else if(!StringUtil.isEmptyOrNull(url)){
            // count
            AppContent.getInstance().getGameInfoSqlite()
                    .updateButtonClickCount("h.tj.xx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            // Before opening the URL, a click is counted in the local database with the current
            // time in milliseconds.
            if (recommendation.isJumpOuter()) {
                // ACTION_VIEW with the parsed URL lets the system choose the app that opens it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.putExtra("url", url);
                adapter.activity.startActivity(intent);
            } else {
                // Non-outer links open in the in-app browser, which reads the "url" extra.
                Intent intent = new Intent(adapter.activity, WebBrowserActivity.class);
                intent.putExtra("url", url);
                adapter.activity.startActivity(intent);
            }
        }
    }
}
