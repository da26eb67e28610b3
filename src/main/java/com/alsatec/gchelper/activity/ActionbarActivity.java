package com.alsatec.gchelper.activity;

import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.alsatec.gchelper.R;

/**
 * activity with the customized action bar, the activity counterpart of
 * ActionbarFragment: the nav button closes the page.
 */
public class ActionbarActivity extends SherlockFragmentActivity {
	private int titleResId;
	private CharSequence title;
	private TextView titleView;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			View actionbar = getLayoutInflater().inflate(R.layout.actionbar, null);
			titleView = findView(actionbar, R.id.title);
			if (titleView != null) {
				// As in ActionbarFragment, a nonzero resource id wins over the string title.
				if (titleResId != 0) {
					titleView.setText(titleResId);
				} else if (title != null) {
					titleView.setText(title);
				}
			}
			findView(actionbar, R.id.action_navi).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			actionBar.setCustomView(actionbar);
		}
		return true;
	}

	@Override
	public void setTitle(int titleId) {
		this.titleResId = titleId;
		if (titleView != null) {
			titleView.setText(titleId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * utility helper method to find the sub view
	 */
	@SuppressWarnings("unchecked")
	protected <V extends View> V findView(View parent, int viewId) {
		return (V) parent.findViewById(viewId);
	}

	/**
	 * utility helper method to find the sub view
	 */
	@SuppressWarnings("unchecked")
	protected <V extends View> V findView(int viewId) {
		return (V) findViewById(viewId);
	}
}
