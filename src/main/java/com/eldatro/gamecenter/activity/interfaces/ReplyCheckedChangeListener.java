/*
 * When a group tab is checked, finds its index among the radio group's children and shows the
 * emotion page at that index; an id not found leaves the pager where it is.
 */
package com.eldatro.gamecenter.activity.interfaces;

import android.widget.RadioGroup;

class ReplyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ReplyDialog dialog;
	
	ReplyCheckedChangeListener(ReplyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		final int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			int id = group.getChildAt(i).getId();
			if (id == checkedId) {
				dialog.emotionPager.setCurrentItem(i);
				break;
			}
		}
	}
}
