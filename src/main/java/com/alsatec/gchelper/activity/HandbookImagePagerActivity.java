package com.alsatec.gchelper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.ActionBar;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.fragment.HandbookImagePagerFragment;

/**
 * Full-screen pictures of handbook threads. Extras: "threadList", "index" and "attrIndex" (an
 * index into HandbookActivity.TAGS, read by the fragment from this intent). The pages bring their
 * own close button, so the action bar is hidden.
 */
public class HandbookImagePagerActivity extends ActionbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handbook_pager);
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.hide();
		}
		if (savedInstanceState == null) {
			Fragment fragment = new HandbookImagePagerFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_content, fragment).commit();
		}
	}
}
