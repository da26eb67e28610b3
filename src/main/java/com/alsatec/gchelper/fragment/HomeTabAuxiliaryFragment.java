/*
 * Builds the auxiliary tab: a title from a string resource, an action bar custom view with a
 * visible game launch button, and a body made of a recommendations child fragment above a shortcut
 * grid. initView only inflates the layout. The child fragment and the grid adapter are attached
 * later, in onResume. onCreateOptionsMenu wires the launch button separately from that.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.alsatec.gchelper.R;

public class HomeTabAuxiliaryFragment extends ActionbarFragment{
	
	/**
	 * Stays null until the first onResume. Once it is set, later resumes neither replace the child
	 * fragment nor reset the grid adapter.
	 */
	private RecommendationsFragment recommendationsFragment;
	
	private GridView gridView;
	
	public HomeTabAuxiliaryFragment(){
		super(R.string.gc_tab_name_auxiliary);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		// The action bar may be absent, so the custom view is only set and wired when one exists.
		ActionBar actionbar = getSherlockActivity().getSupportActionBar();
		if(actionbar!= null){
			actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionbar.setCustomView(R.layout.actionbar_for_auxiliary);
			
			actionbar.getCustomView().findViewById(R.id.game_lauch_btn).setVisibility(View.VISIBLE);
			
			actionbar.getCustomView().findViewById(R.id.game_lauch_btn).setOnClickListener(new GameLaunchClickListener(HomeTabAuxiliaryFragment.this));
			
		}
	}
	
	LayoutInflater inflater;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		return inflater.inflate(R.layout.ui_home_tab_auxiliary_layout, null);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// the child fragment and grid are only set up on the first resume
		if(null == recommendationsFragment){
			addRecommendationsFragment();
			initGridView();
		}
	}




	private void addRecommendationsFragment() {
		this.recommendationsFragment = new RecommendationsFragment();
		
		FragmentManager fragMgr = getChildFragmentManager();
		FragmentTransaction trans = fragMgr.beginTransaction();
		
		// replace rather than add, so whatever already sits in recommendations_panel is swapped
		// out instead of stacked.
		trans.replace(R.id.recommendations_panel, this.recommendationsFragment);
		trans.commit();
	}
	
	
	
	private void initGridView() {
		gridView = (GridView) findView(R.id.gv_auxiliary_shortcuts);
		ShortcutGridAdapter adapter = new ShortcutGridAdapter(this);
		gridView.setAdapter(adapter);
	}
	
}
