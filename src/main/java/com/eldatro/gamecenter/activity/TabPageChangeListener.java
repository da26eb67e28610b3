/*
 * Counterpart to the radio listener: when a pager page is selected, the radio button at the same
 * index is checked. Scroll callbacks are ignored.
 */
package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.RadioButton;

class TabPageChangeListener implements OnPageChangeListener {
		final EditPostActivity activity;

		TabPageChangeListener(EditPostActivity editPostActivity) {
			super();
			activity = editPostActivity;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Relies on one RadioButton child per page, in page order.
			RadioButton rb = (RadioButton) activity.emotionGroupRadio.getChildAt(arg0);
			activity.emotionGroupRadio.check(rb.getId());
		}
	}
