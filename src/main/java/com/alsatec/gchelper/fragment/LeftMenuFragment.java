/*
 * Side menu of the sliding layout: a radio group picks which main page fills fl_content, and
 * clickable entries open web pages, the handbook, the external homepage or settings. The starting
 * page comes from the activity intent's EXTRA_KEY_PAGE_ID and defaults to the homepage. initView
 * applies it once the activity exists. switchTab builds a new fragment for the chosen page,
 * putting a login prompt in place of the message and person pages while nobody is logged in.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.SettingActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.activity.HandbookActivity;

/**
 * 左侧菜单 Fragment
 * 
 */
public class LeftMenuFragment extends BaseFragment implements OnClickListener, OnCheckedChangeListener{
	
	public static final String EXTRA_KEY_PAGE_ID = "KEY_INIT_PAGE_ID";
	
	/**
	 * The page constants are the radio button ids themselves, so a value passed under
	 * EXTRA_KEY_PAGE_ID can be handed straight to check and switchTab.
	 */
	public static final int PAGE_HOMEPAGE = R.id.menu_homepage;
	
	public static final int PAGE_BENEFITS = R.id.menu_benefits;
	
	public static final int PAGE_DISCUSSION = R.id.menu_discussion;
	 
	public static final int PAGE_MESSAGE = R.id.menu_message;
	
	public static final int PAGE_PERSON = R.id.menu_person;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ui_left_menu, null);
	}
	
	SlidingFragmentActivity slidingActivity;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requires the host to be a SlidingFragmentActivity, or this cast throws
		// ClassCastException. The page id is read here, before initView, because initView checks
		// it in the radio group.
		slidingActivity = (SlidingFragmentActivity)getActivity();
		currentPageId = slidingActivity.getIntent().getIntExtra(EXTRA_KEY_PAGE_ID, R.id.menu_homepage);
		initView();
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.wk_container){
			Bundle data = new Bundle();
			data.putString("url", ServiceHost.getInstance().getGCLibraryUrl());
			data.putString("title", getString(R.string.gc_tab_zc));
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class, data);
			AppContent.event("zc.c.zlk");
		}else if(v.getId() == R.id.tj_container){
			IntentUtil.redirectToNext(getActivity(), HandbookActivity.class);
			AppContent.event("sy.tj");
		}else if(v.getId() == R.id.sy_container){
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(ServiceHost.getInstance().getGCHomepageUrl())));
			AppContent.event("sy.gw");
		}else if(v.getId() == R.id.bl_container){
			Bundle data = new Bundle();
			data.putString("url", ServiceHost.getInstance().getGCNewsPageUrl());
			data.putString("title", getString(R.string.gc_tab_news));
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class, data);
			AppContent.event("sy.bl");
		}else if(v.getId() == R.id.sp_container){
			Bundle data = new Bundle();
			data.putString("url", ServiceHost.getInstance().getGCVidioPageUrl());
			data.putString("title", getString(R.string.gc_tab_vidio));
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class, data);
			AppContent.event("sy.sp");
		}else if(v.getId() == R.id.gc_menu_btn){
			if(getActivity() instanceof SlidingFragmentActivity){
				((SlidingFragmentActivity)getActivity()).showMenu();
			}
		}else if(v.getId() == R.id.iv_setting){
			IntentUtil.redirectToNext(getActivity(), SettingActivity.class);
		}
		
		slidingActivity.getSlidingMenu().showContent();
	}
	
	
	
	
	RadioGroup radioGroup;
	
	/**
	 * Holds -1 until onActivityCreated reads the intent. After that, it tracks the checked radio
	 * id.
	 */
	private int currentPageId =-1;
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		this.currentPageId = checkedId;
		switchTab();
	}
	
	
	public void initView() {
		
		rootView.findViewById(R.id.wk_container).setOnClickListener(this);
		rootView.findViewById(R.id.tj_container).setOnClickListener(this);
		rootView.findViewById(R.id.sy_container).setOnClickListener(this);
		rootView.findViewById(R.id.bl_container).setOnClickListener(this);
		rootView.findViewById(R.id.sp_container).setOnClickListener(this);
		rootView.findViewById(R.id.iv_setting).setOnClickListener(this);
		radioGroup =(RadioGroup)findView(R.id.context_menu_tab);
		// The listener is set before check, so a selection change here already runs switchTab
		// through onCheckedChanged. switchTab is then called once more directly.
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup.check(currentPageId);
		switchTab();
	}
	
	
	public void switchTab(){
		
		Fragment fragment = null;
		switch(currentPageId){
		case R.id.menu_homepage:
			fragment = new HomepageFragment();
			AppContent.event("d.fl");
			break;
		case R.id.menu_benefits:
			fragment = new HomeTabBenefitsFragment();
			AppContent.event("d.tl");
			break;
		case R.id.menu_discussion:
			fragment = new DiscussionFragment();
			AppContent.event("d.sy");
			break;
		case R.id.menu_message:
			// Without a login, the login dialog is shown with a callback that keeps this page id.
			// Meanwhile, a login prompt page titled by the titleById argument fills the content.
			if(!AppContent.getInstance().isLoggedIn()){
				showLoginForPage(currentPageId);
				fragment = new NeedLoginMessageFragment();
				Bundle data = new Bundle();
				data.putInt("titleById", R.string.gc_tab_name_dynamic);
				fragment.setArguments(data);
			}else{
				fragment = new HomeTabDynamicFragment();
				AppContent.event("d.dt");
			}
			break;
		case R.id.menu_person:
			if(!AppContent.getInstance().isLoggedIn()){
				showLoginForPage(currentPageId);
				fragment = new NeedLoginMessageFragment();
				Bundle data = new Bundle();
				data.putInt("titleById", R.string.gc_tab_name_person);
				fragment.setArguments(data);
			}else{
				fragment = new PersonFragment();
				
				Bundle data = new Bundle();
				
				data.putString("uid", AppContent.getInstance().getUid());
				
				fragment.setArguments(data);
				
				AppContent.event("d.grzx");
			}
			break;
		default:
			// Any id that is not one of the five pages ends here, for example -1 from a cleared
			// radio group.
			throw new IllegalArgumentException("Not supported id:" +currentPageId);
		}
		
		// The new page replaces whatever sits in fl_content of the host activity, not in this
		// fragment's own view.
		FragmentTransaction transaction = slidingActivity.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_content, fragment);
		transaction.commit();
		
		slidingActivity.getSlidingMenu().showContent();
		
	}


	private void showLoginForPage(int pageId) {
		AppContent.getInstance().showLoginDialog(slidingActivity, new LeftMenuLoginCallback(this, pageId));
	}
}
