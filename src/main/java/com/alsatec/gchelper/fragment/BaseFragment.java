/*
 * Base fragment that keeps its inflated view in rootView, so a fragment whose view is recreated
 * reuses the same hierarchy and calls the subclass's initView only the first time. It turns the
 * options menu on or off according to hasActionMenu. It cancels this fragment's pending
 * GCAsyncHttpClient requests on destroy, and its findView helpers cast lookups to the caller's
 * expected view type.
 */
package com.alsatec.gchelper.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;

/**
 * Fragment with basic settings.
 */
public abstract class BaseFragment extends SherlockFragment {
	protected String TAG;
	public View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Subclasses override hasActionMenu to return false and so receive no options menu
		// callbacks.
		setHasOptionsMenu(hasActionMenu());
	}

	protected boolean hasActionMenu() {
		return true;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TAG = this.getClass().getSimpleName();
        
        if (rootView != null) {
            // reuse the view created before, detached from its old parent
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so the cached view must leave its old container
            // before the new one adds it.
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
        	rootView = initView(inflater, container, savedInstanceState);
        }
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Cancels the requests issued with this fragment as their owner before the fragment is
		// torn down.
		GCAsyncHttpClient.getInstance().cancelRequests(this, true);
		super.onDestroy();
	}
	
	protected abstract View initView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(android.os.Build.VERSION.SDK_INT>11) {
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
							"WORKAROUND_FOR_BUG_19917_VALUE");
		} 

		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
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
		// Valid only after onCreateView has set rootView; the cast is unchecked, so a wrong
		// expected type fails with a ClassCastException at the caller.
		return (V) rootView.findViewById(viewId);
	}
}
