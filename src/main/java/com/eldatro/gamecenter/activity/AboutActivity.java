/*
 * Shows the About screen: after the shared action bar is set up, it fills one text view with the
 * app version plus channel id and another with the installed package size, both formatted through
 * string resources.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.StringUtil;

public class AboutActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		initActionBar();
		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		setTitle(R.string.about);
		return true;
	}

	@Override
	public void initView() {
		String versionName = AppContent.getInstance().getVersionName();
		// Keeps only what follows the last capital V, so a version name of "V2.1" becomes "2.1";
		// with no V the full name is used.
		int index = AppContent.getInstance().getVersionName().lastIndexOf("V");
		if (index != -1) {
			versionName = versionName.substring(index+1);
		}
		((TextView) findViewById(R.id.tv_version_name)).setText(StringUtil.format(R.string.auth_url,
				versionName+"-"+AppContent.getInstance().getChannelId()));

		((TextView) findViewById(R.id.tv_version_size)).setText(StringUtil.format(R.string.size,
				StringUtil.formatGameSize(MyGameUtil.getApkSize(this))));
	}

}
