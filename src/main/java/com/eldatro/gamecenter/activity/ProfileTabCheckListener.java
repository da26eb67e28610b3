/*
 * Moves the emotion pager to the index of the checked radio button within its group. The loop
 * stops at the first child whose id matches; an id that matches no child leaves the pager where it
 * is.
 */
package com.eldatro.gamecenter.activity;

import android.widget.RadioGroup;

class ProfileTabCheckListener implements RadioGroup.OnCheckedChangeListener   {
    final MyProfilActivity activity;

    ProfileTabCheckListener(MyProfilActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)   {
        int count = group.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (group.getChildAt(i).getId() == checkedId) {
                activity.emotionPager.setCurrentItem(i);
                return;
            }
        }
    }
}
