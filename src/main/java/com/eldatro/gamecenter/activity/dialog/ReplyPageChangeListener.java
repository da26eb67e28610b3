/*
 * Checks the group tab at the same index as the newly selected emotion page, the reverse of
 * ReplyCheckedChangeListener; the scroll callbacks do nothing.
 */
package com.eldatro.gamecenter.activity.dialog;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.RadioButton;

class ReplyPageChangeListener implements OnPageChangeListener {
	final ReplyDialog dialog;
	
	ReplyPageChangeListener(ReplyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int position) {
		RadioButton rb = (RadioButton) dialog.groupTabs.getChildAt(position);
		// Checking the tab fires the checked-change listener, which then asks the pager for the
		// page already selected.
		dialog.groupTabs.check(rb.getId());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
