/*
 * Keeps the emotion tab bar in step with the emotion pager: when a page is selected, the radio
 * button at the same index is checked.
 */
package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class PostsPageListener implements ViewPager.OnPageChangeListener {
    final PostsActivity activity;

    PostsPageListener(PostsActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)   {
        // nothing to do
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)   {
        // nothing to do
    }

    @Override
    public void onPageSelected(int position)   {
        // Requires the tab group's children to be RadioButtons in page order, one per page;
        // getChildAt returns null for an index past the last child.
        RadioButton radioButton = (RadioButton) activity.emotionGroupTabs.getChildAt(position);
        activity.emotionGroupTabs.check(radioButton.getId());
    }
}
