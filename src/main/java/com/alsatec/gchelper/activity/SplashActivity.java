package com.alsatec.gchelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.UpdateManager;
import com.alsatec.gchelper.MainActivity;
import com.alsatec.gchelper.R;

/**
 * Launch screen: reports the device and the installed games, checks for an upgrade, then moves on to
 * the main screen. SplashHandler runs each step.
 */
public class SplashActivity extends Activity {
	/** Request code of the upgrade screen that SplashHandler opens. */
	static final int REQUEST_UPGRADE = 1;
	/** Result of the upgrade screen when a forced upgrade was not taken. */
	static final int RESULT_UPGRADE_REFUSED = 2;
	private static final long NEXT_SCREEN_DELAY = 1000;

	private SplashHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An exit request (ActivityManagerUtil.exit) relaunches this screen with ExitNow.
		if (getIntent().getBooleanExtra("ExitNow", false)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_splash);
		findViewById(R.id.exitSplash).setOnClickListener(new ExitClickListener(this));
		handler = new SplashHandler(this);
		UpdateManager.getInstance().reportHwidAndCheckUpgrade(AppContent.getInstance().getVersionCode(), handler);
		// the installed games go to the server, and the desktop shortcut is made once
		MyGameUtil.reportMyGames(AppContent.getInstance().isLoggedIn());
		handler.sendEmptyMessage(2013);
	}

	void scheduleNextScreen() {
		handler.postDelayed(new SplashRunnable(this), NEXT_SCREEN_DELAY);
	}

	static void launchNextScreen(SplashActivity context, SplashActivity activity) {
		// Skipped when the splash was closed meanwhile, e.g. by the exit button.
		if (activity.isFinishing()) {
			return;
		}
		context.startActivity(new Intent(context, MainActivity.class));
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_UPGRADE) {
			if (resultCode == RESULT_UPGRADE_REFUSED) {
				// A forced upgrade that was not taken ends the app here.
				finish();
			} else {
				findViewById(R.id.exitSplash).setVisibility(View.VISIBLE);
				scheduleNextScreen();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
