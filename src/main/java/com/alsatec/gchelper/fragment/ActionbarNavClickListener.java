/*
 * Click handler for an ActionbarFragment's navigation button. The branch is picked on each click
 * from the type of the activity hosting the fragment at that moment, so one listener serves both
 * kinds of host.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

class ActionbarNavClickListener implements View.OnClickListener {
	final ActionbarFragment fragment;

	ActionbarNavClickListener(ActionbarFragment actionbarFragment) {
		fragment = actionbarFragment;
	}

	@Override
	public void onClick(View v) {
		//show the sliding menu, or else close the page
		if (fragment.getActivity() instanceof SlidingFragmentActivity) {
			((SlidingFragmentActivity) fragment.getActivity()).getSlidingMenu().showMenu();
		} else {
			fragment.getActivity().finish();
		}
	}
}
