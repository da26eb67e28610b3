/*
 * Base fragment that replaces the host's action bar with a custom inflated layout and wires up its
 * title and navigation button. When the options menu is created, onCreateOptionsMenu picks the
 * layout through getActionbarLayout, applies the stored title resource id or else the stored
 * string, and attaches ActionbarNavClickListener to the navigation button. The setTitle overloads
 * record the title for that later inflation and also update the view at once if it already exists,
 * so they work before or after the menu is built. onActivityResult handles REQUEST_CODE_SETTINGS
 * by redrawing the avatar from the current profile.
 */
package com.alsatec.gchelper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;
import com.alsatec.gchelper.MainActivity;
import com.alsatec.gchelper.R;
import com.alsatec.log.LOG;

/**
 * fragment with action bar
 * 
 * supported:
 * 
 * <ul>
 * <li>customized action bar</li>
 * <li>sliding menu</li>
 * </ul>
 */
public abstract class ActionbarFragment extends BaseFragment {
	private static final LOG logger = LOG.get(ActionbarFragment.class);
	private int titleResId;
	private String title;
	private TextView titleView;
	private View actionButton;

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_TITLE_BY_ID = "titleById";

	public static final int REQUEST_CODE_SETTINGS = 1000;

	protected ActionbarFragment(){}
	
	protected ActionbarFragment(int titleResId) {
		super();
		this.titleResId = titleResId;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Customizes only when the host provides a support action bar; otherwise titleView and
		// actionButton stay null.
		if (getSherlockActivity().getSupportActionBar() != null) {
			// Passing DISPLAY_SHOW_CUSTOM as the sole display option clears the default title and
			// home flags, so only the custom view shows.
			getSherlockActivity().getSupportActionBar().setDisplayOptions(
					ActionBar.DISPLAY_SHOW_CUSTOM);

			View actionbar = getActivity().getLayoutInflater().inflate(
					getActionbarLayout(), null);
			titleView = findView(actionbar, R.id.title);
			if (titleView != null) {
				// A nonzero resource id takes precedence over a string title, and 0 means no
				// resource id was set.
				if (titleResId != 0) {
					titleView.setText(titleResId);
				} else if (!StringUtil.isEmptyOrNull(title)) {
					titleView.setText(title);
				}
			}
			// The layout must contain action_navi, because the listener is attached without a null
			// check.
			actionButton = findView(actionbar, R.id.action_navi);
			actionButton.setOnClickListener(new ActionbarNavClickListener(this));
			getSherlockActivity().getSupportActionBar().setCustomView(actionbar);
		}
	}

	/**
	 * @return the action bar layout, a sliding variant when hosted by a
	 *         sliding menu activity
	 */
	protected int getActionbarLayout() {
		return getActivity() instanceof SlidingFragmentActivity ? R.layout.actionbar_sliding
				: R.layout.actionbar;
	}

	/**
	 * set title
	 * 
	 * @param titleResId
	 *            string id
	 */
	protected void setTitle(int titleResId) {
		this.titleResId = titleResId;
		if (titleView != null) {
			titleView.setText(titleResId);
		}
	}

	/**
	 * set title
	 * 
	 * @param title
	 */
	protected void setTitle(String title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_SETTINGS && resultCode == Activity.RESULT_OK) {
			logger.d("returned from SettingActivity, update avatar icon");			
			User usr = AppContent.getInstance().getProfile();
			if (usr != null) {
				// findView searches rootView, so btn_avatar must be inside this fragment's own
				// view.
				ImageButton btnAvatar = (ImageButton) findView(R.id.btn_avatar);
				ImageLoader.getInstance().displayAvatar(btnAvatar, usr);
			}
			
			FragmentActivity activity = getActivity();
			// A host other than MainActivity is only logged; the avatar has already been updated
			// by then.
			if (!(activity instanceof MainActivity)) {
				logger.e("Not supported activity:", activity.getClass()
						.getCanonicalName());
			}
		}
	}
}
