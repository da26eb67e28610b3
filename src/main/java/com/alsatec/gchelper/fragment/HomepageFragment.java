/*
 * Home page shown as a paged list of recommended topics, under a header that holds a
 * recommendations child fragment and four shortcut entries. loadData, getItemLayoutId and
 * getViewBinder supply the request, row layout and row binder for the PagingListFragment base, and
 * this class binds each row itself. A single onClick handles the shortcut entries and the action
 * bar menu button, opening web pages, the external homepage or the sliding menu.
 */
package com.alsatec.gchelper.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.util.IntentUtil;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.model.RecommendTopic;
import com.alsatec.gchelper.model.RecommendTopicList;

/**
 * 主页
 */
public class HomepageFragment extends
		PagingListFragment<RecommendTopic> implements
		OnClickListener , ViewBinder<RecommendTopic> {
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		ActionBar actionbar = getSherlockActivity().getSupportActionBar();
		if(actionbar!= null){
			actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionbar.setCustomView(R.layout.actionbar_for_auxiliary);
			
			
			// The menu button routes into onClick, which opens the sliding menu only when the
			// hosting activity is a SlidingFragmentActivity.
			actionbar.getCustomView().findViewById(R.id.gc_menu_btn).setOnClickListener(this);

			actionbar.getCustomView().findViewById(R.id.game_lauch_btn).setVisibility(View.VISIBLE);
			
			actionbar.getCustomView().findViewById(R.id.game_lauch_btn).setOnClickListener(new HomepageGameLaunchClickListener(HomepageFragment.this));
			
		}
	}
	
	
	@Override
	protected void initListView(ListView listView) {
		// The header holds fl_recommendations_panel for the child fragment placed below, and it is
		// added before the base list setup runs. On older Android versions, a ListView accepts
		// header views only before its adapter is set.
		View headerView = super.getLayoutInflater().inflate(R.layout.homepage_list_header, null);
		listView.addHeaderView(headerView);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_recommendations_panel, new RecommendationsFragment());
		transaction.commit();
		super.initListView(listView);
	}
	
	
	@Override
	protected void loadData(RequestParams params, long requestTimeStamp) {
		// The paging params and requestTimeStamp come in from the base class and are passed
		// through unchanged. The handler parses the response as a RecommendTopicList.
		getHttpClient().get(this, ServiceHost.getInstance().getRecommendationsUrl(true), params, new RecommendTopicsResponseHandler(this, RecommendTopicList.class, requestTimeStamp));
	}
	
	@Override
	protected int getItemLayoutId() {
		return R.layout.recommend_topic_item;
	}
	@Override
	protected ViewBinder<RecommendTopic> getViewBinder() {
		return this;
	}
	
	@Override
	public void bindView(Context context, View view, RecommendTopic topic, int position) {
		// Row views are recycled, so the holder is cached in the view's tag. The first bind of a
		// view creates the holder, and later binds of the same view reuse it with new topic data.
		RecommendTopicViewHolder holder = (RecommendTopicViewHolder)view.getTag();
		if(holder== null){
			holder = new RecommendTopicViewHolder(HomepageFragment.this, view);
			view.setTag(holder);
		}
		holder.bindData(topic);
	}
	
	
	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
		// Sets an opaque white background. The four shortcut containers are looked up after the
		// base view setup and are all routed to onClick.
		rootView.setBackgroundColor(0xffffffff);
		findView(R.id.tj_container).setOnClickListener(this);
		findView(R.id.sy_container).setOnClickListener(this);
		findView(R.id.bl_container).setOnClickListener(this);
		findView(R.id.sp_container).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		
		// Each branch opens its destination and then records an event through AppContent.event.
		// The library, news and video entries open WebBrowserActivity with url and title extras,
		// while the homepage entry hands its address to an external ACTION_VIEW intent.
		if(v.getId() == R.id.tj_container){
			Bundle data = new Bundle();
			data.putString("url", ServiceHost.getInstance().getGCLibraryUrl());
			data.putString("title", getString(R.string.gc_tab_zc));
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class, data);
			AppContent.event("zc.c.zlk");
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
		}
	}
}
