/*
 * Records page selections in the news-feed pager as button-click counts in the game-info database.
 * Each page index has its own fixed key, and the value stored is the current time in milliseconds.
 * Only pages 0, 1 and 2 are recorded; any other index does nothing, and scroll callbacks are
 * ignored.
 */
package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class NewsFeedPageListener implements ViewPager.OnPageChangeListener   {
    final NewsFeedActivity activity;

    NewsFeedPageListener(NewsFeedActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)   {
    }

    @Override
    public void onPageScrolled(int pageIndex, float xOffset, int xOffsetPixels)   {
    }

    @Override
    public void onPageSelected(int pageIndex)   {
        // There is no default branch, so a fourth page would be selected without any record.
        switch (pageIndex)  {
        case 0:
            AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("t.zt",
                    String.valueOf(Calendar.getInstance().getTimeInMillis()));
            break;
        case 1:
            AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("t.fl",
                    String.valueOf(Calendar.getInstance().getTimeInMillis()));
            break;
        case 2:
            AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h",
                    String.valueOf(Calendar.getInstance().getTimeInMillis()));
            break;
        }
    }
}
