/*
 * On click, records a button click for the key "zh.c.qx" with the current time in milliseconds
 * through the app's game-info database, then finishes the profile activity.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class MyProfileClickListener implements View.OnClickListener {
		final MyProfilActivity activity;

		MyProfileClickListener(MyProfilActivity myprofilactivity) {
			activity = myprofilactivity;
		}

		@Override
		public void onClick(View view) {
	        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.qx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			activity.finish();
		}

	}
