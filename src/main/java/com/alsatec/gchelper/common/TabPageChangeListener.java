/*
 * Keeps the tabs in step with the pager, the reverse of TabCheckedListener: when a page is
 * selected, the radio button at the same position is checked. Only onPageSelected has code.
 */
package com.alsatec.gchelper.common;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommonReplyFragment fragment;

    TabPageChangeListener(CommonReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Every child of the tab group must be a RadioButton and there must be at least as many
        // children as pages. Otherwise the cast fails or getChildAt returns null.
        RadioButton button = (RadioButton) fragment.emotionTabGroup
                .getChildAt(arg0);
        fragment.emotionTabGroup.check(button
                .getId());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
