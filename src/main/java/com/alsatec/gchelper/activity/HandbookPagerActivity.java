package com.alsatec.gchelper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.ActionBar;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.fragment.HandbookPagerFragment;

/**
 * Pages through handbook threads one card at a time. Extras: "threadList" (the threads),
 * "index" (the first page) and "tag" (an index into HandbookActivity.TAGS, read by the fragment
 * from this intent). The pages bring their own top bar, so the action bar is hidden. A page's
 * confirm button finishes with RESULT_OK.
 */
public class HandbookPagerActivity extends ActionbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_handbook_view_pager);
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.hide();
		}
		if (savedInstanceState == null) {
			Fragment fragment = newPager();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_content, fragment).commit();
		}
	}

	/** The pager fragment this screen shows. */
	protected Fragment newPager() {
		return new HandbookPagerFragment();
	}
}
