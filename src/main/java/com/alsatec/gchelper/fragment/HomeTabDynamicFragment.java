/*
 * Message tab that swaps between a new-replies list and a system-message list in one container.
 * initView puts the new-replies fragment in place as the default. After that, the radio group
 * found in the action bar's custom view drives each swap through onCheckedChanged.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.alsatec.gchelper.R;

/**
 * 动态
 * 
 */
public class HomeTabDynamicFragment extends ActionbarFragment implements OnCheckedChangeListener{
	
	
	
	public HomeTabDynamicFragment(){
		super(R.string.gc_tab_name_dynamic);
	}
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.ui_home_tab_menu, null);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_menu_container, new DynamicNewReplyFragment());
		transaction.commit();
		return view;
	}
	
	
	private RadioGroup radioGroup;
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The radio group lives in the action bar custom view rather than in this fragment's
		// layout, so that custom view must already contain context_menu_tab when the menu is
		// created.
		radioGroup = (RadioGroup) findView(getSherlockActivity().getSupportActionBar().getCustomView(), R.id.context_menu_tab);
		radioGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected int getActionbarLayout() {
		return R.layout.actionbar_for_context_menu;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Each selection builds a fresh child fragment. Ids other than these two are ignored and
		// leave the current child in place.
		if(checkedId == R.id.menu_item1_new_reply){
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.fl_menu_container, new DynamicNewReplyFragment());
			transaction.commit();
		}else if(checkedId == R.id.menu_item2_system_message){
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.fl_menu_container, new DynamicSystemMessageFragment());
			transaction.commit();
		}
		
	}
}
