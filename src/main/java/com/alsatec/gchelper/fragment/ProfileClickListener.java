/*
 * Starts MyProfilActivity for a result with request code 2, so its answer comes back to
 * HomeTabPersonFragment's onActivityResult.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.activity.MyProfilActivity;

class ProfileClickListener implements View.OnClickListener {
	final HomeTabPersonFragment fragment;

	ProfileClickListener(HomeTabPersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), MyProfilActivity.class);
		fragment.startActivityForResult(intent, 2);
	}
}
