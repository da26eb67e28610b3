/*
 * Keeps the emotion pager in step with its tab radio group. It finds the position of the checked
 * child and shows the pager page at that position, so the nth radio button selects page n.
 */
package com.alsatec.gchelper.common;

import android.widget.RadioGroup;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CommonReplyFragment fragment;

    TabCheckedListener(CommonReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int count = group.getChildCount();
        // If no child has checkedId, for example the -1 a RadioGroup passes after clearCheck, the
        // loop finds nothing and the pager stays on its page.
        for (int i = 0; i < count; i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                fragment.emotionPager.setCurrentItem(i);
                break;
            }
        }
    }
}
