package com.alsatec.gchelper;

import android.content.Intent;
import android.os.Bundle;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.DialogUtil;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.alsatec.gchelper.fragment.LeftMenuFragment;

/**
 * Main screen: the page that LeftMenuFragment picks fills fl_content, and the
 * menu lies behind it.
 */
public class MainActivity extends SlidingFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setBehindContentView(R.layout.menu_frame);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_menu_container, new LeftMenuFragment()).commit();
		}
	}

	/** Back with the menu closed asks before leaving the app. */
	@Override
	public void onBackPressed() {
		if (getSlidingMenu().isMenuShowing()) {
			super.onBackPressed();
		} else {
			DialogUtil.getExitAppDialog(this).show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// As the task's root this screen receives the exit request of
		// ActivityManagerUtil.exit.
		if (intent != null && intent.getBooleanExtra("ExitNow", false)) {
			AppContent.getInstance().clearResourceWhenAppExit();
			finish();
		}
	}
}
