/*
 * Keeps the emotion pager in step with the radio tabs: it finds the index of the checked child by
 * id and shows the page at that index.
 */
package com.eldatro.gamecenter.activity;

import android.widget.RadioGroup;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		final EditPostActivity activity;

		TabCheckedChangeListener(EditPostActivity editPostActivity) {
			super();
			activity = editPostActivity;
		}

		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			int count = arg0.getChildCount();

			// The first child whose id matches wins; if no child matches, the pager is left
			// unchanged.
			for (int i = 0; i < count; i++) {
				if (arg0.getChildAt(i).getId() == arg1) {
					activity.emotionPager.setCurrentItem(i);
					break;
				}
			}
		}

	}
