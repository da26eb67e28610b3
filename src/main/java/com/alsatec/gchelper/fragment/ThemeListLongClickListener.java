/*
 * Long-press handler that starts PersonThemeListActivity for a result with request code 1.
 * Returning true marks the long press as consumed, so no ordinary click follows it.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.activity.PersonThemeListActivity;

class ThemeListLongClickListener implements View.OnLongClickListener {
	final HomeTabPersonFragment fragment;

	ThemeListLongClickListener(HomeTabPersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), PersonThemeListActivity.class);
		fragment.startActivityForResult(intent, 1);
		return true;
	}
}
