package com.alsatec.gchelper.activity;

import android.support.v4.app.Fragment;

import com.alsatec.gchelper.fragment.HandbookImagePagerFragment;

/**
 * Full-screen pictures of handbook threads. Extras: "threadList", "index" and "attrIndex" (an
 * index into HandbookActivity.TAGS, read by the fragment from this intent). The pages bring their
 * own close button, so the action bar is hidden as in HandbookPagerActivity.
 */
public class HandbookImagePagerActivity extends HandbookPagerActivity {

	@Override
	protected Fragment newPager() {
		return new HandbookImagePagerFragment();
	}
}
