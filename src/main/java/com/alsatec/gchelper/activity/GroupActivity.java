package com.alsatec.gchelper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alsatec.gchelper.R;
import com.alsatec.gchelper.fragment.GroupFragment;

/**
 * One group's thread list. The launching intent's extras ("groupId" as a long, or "group" as a
 * UserGroup) go on unchanged as GroupFragment's arguments; the fragment installs its own action
 * bar.
 */
public class GroupActivity extends ActionbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		// After a recreation the fragment manager restores the fragment with its arguments.
		if (savedInstanceState == null) {
			Fragment fragment = new GroupFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_content, fragment, GroupFragment.TAG).commit();
		}
	}
}
