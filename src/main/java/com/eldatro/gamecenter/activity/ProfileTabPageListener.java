/*
 * Checks the radio button at the selected page's index in the activity's group radio group, so the
 * tab row follows pager swipes. Scroll callbacks are ignored. The group's children must be
 * RadioButtons in page order, one per page.
 */
package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class ProfileTabPageListener implements ViewPager.OnPageChangeListener {
    final MyProfilActivity activity;

    ProfileTabPageListener(MyProfilActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)   {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)   {
    }

    @Override
    public void onPageSelected(int position)   {
        RadioButton radioButton = (RadioButton) activity.groupRadioGroup.getChildAt(position);
        activity.groupRadioGroup.check(radioButton.getId());
    }
}
