/*
 * Keeps the emotion pager in step with the tab strip: the checked button's position among the
 * RadioGroup's children becomes the pager page.
 */
package com.eldatro.gamecenter.activity;

import android.widget.RadioGroup;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PostsActivity activity;
    
    TabCheckedListener(PostsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int count = group.getChildCount();
        // Example: checking the third child shows page 2; an id that matches no child leaves the
        // pager where it is.
        for (int i = 0; i < count; i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                this.activity.emotionPager.setCurrentItem(i);
                break;
            }
        }
    }
}
