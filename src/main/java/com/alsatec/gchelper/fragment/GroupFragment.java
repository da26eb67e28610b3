/*
 * Paged list of the threads in one group, with a group header, a post panel and a share button in
 * the action bar. After the view is created, initViews takes the group and its id from the
 * fragment arguments, then from the activity intent, and throws if no nonzero id is found. If the
 * group object is known, loadNextPageIfIdle fills the title, header and panel at once; otherwise
 * the group is requested by id through GroupInfoHandler. loadData requests threads for groupId in
 * sortOrder, and a RESULT_OK from the posts screen refreshes the list.
 */
package com.alsatec.gchelper.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.alsatec.gchelper.R;

public class GroupFragment extends
		PagingListFragment<Thread> implements
		ViewBinder<Thread> {
	public static final String TAG = GroupFragment.class.getName();
	public static final String EXTRA_GROUP = "group";
	public static final String EXTRA_GROUP_ID = "groupId";

	public static final int REQUESTCODE_POSTS = 1;

	/**
	 * Zero means the id is unresolved, and initViews throws if it stays zero.
	 */
	long groupId;
	com.eldatro.gamecenter.model.group.UserGroup group;
	/**
	 * Defaults to latest reply first; the sort string is sent with each page request.
	 */
	Sort sortOrder = Sort.LastReply_d;
	private PostPanelHolder replyBar;
	private GroupHeaderHolder header;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.group_detail, null);
	}
	
	@Override
	protected void initListView(ListView listview) {
		super.initListView(listview);
		header = new GroupHeaderHolder(this);
		listview.addHeaderView(header.getRootView());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		ActionBar bar = getSherlockActivity().getSupportActionBar();
		View customView = bar.getCustomView();
		// Reuses the btn_avatar slot of the current custom action bar view as the share button.
		ImageView share = findView(customView, R.id.btn_avatar);
		share.setImageResource(R.drawable.share);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new ShareClickListener(this));
	}

	@Override
	protected void loadData(RequestParams params, long requestTime) {
		params.put("groupId", String.valueOf(groupId));
		params.put("sort", sortOrder.getSort());
		// Boutique has an empty sort string and asks for quintessence threads instead, while the
		// other orders ask for author profiles. For example, Hot_d sends sort=replycount_d and
		// fetchProfile=true.
		if (sortOrder == Sort.Boutique) {
			params.put("quintessence", "true");
		} else {
			params.put("fetchProfile", "true");
		}
		getHttpClient().get(this, ServiceHost.getInstance().getPostThread(), params, new ThreadsHandler(this, Threads.class, requestTime));
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.group_detail_item;
	}
	
	@Override
	protected ViewBinder<Thread> getViewBinder() {
		return this;
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
		
		replyBar = new PostPanelHolder(this, findViewById(R.id.reply_bar));
		// The panel starts hidden while the group is unknown or locked; loadNextPageIfIdle shows
		// it once an unlocked group is available.
		if (group == null || group.getLocked()) {
			replyBar.getRootView().setVisibility(View.GONE);
		}
		initViews();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		
		// setAlpha exists only from API 11, hence the version check; the panel is more opaque at
		// rest (200/255) and fainter while scrolling (100/255).
		if(android.os.Build.VERSION.SDK_INT>=11){ 	
			//意味着状态改变
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				replyBar.getRootView().setAlpha(200 / 255f);
			}else{
				replyBar.getRootView().setAlpha(100 / 255f);
			}						    		
		}						
	}
	
	@Override
	public void bindView(Context context, View view,
			Thread data, int position) {
		ThreadViewHolder holder = (ThreadViewHolder) view.getTag();
		if (holder == null) {
			holder = new ThreadViewHolder(this, view);
			view.setTag(holder);
		}
		holder.bindData(data);
	}

	private void initViews() {
		Bundle bdl = getArguments();
		if(bdl != null){
            // The arguments are read first, and a group object found anywhere overrides the id
            // with its own id.
            groupId = bdl.getLong(EXTRA_GROUP_ID, 0);
            group = (com.eldatro.gamecenter.model.group.UserGroup) bdl.getSerializable(EXTRA_GROUP);
		}

        if(group == null){
        	group = (com.eldatro.gamecenter.model.group.UserGroup) getActivity().getIntent().getSerializableExtra(EXTRA_GROUP);
        }
        if(group != null){
        	groupId = group.getId();
        }
        // The intent id is the last fallback, used only when neither the arguments nor a group
        // supplied a nonzero id.
        if(groupId == 0){
        	groupId = getActivity().getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        }
        if(groupId == 0){
        	throw new IllegalArgumentException("找不到参数：" + EXTRA_GROUP_ID);
        }
        
        // Without a group object only the id is known, so the group info is requested from the
        // server.
        if(group == null){
        	initActionBarViews();
        } else {
        	loadNextPageIfIdle();
        }
	}

	private void initActionBarViews() {
		String url = ServiceHost.getInstance().getUserGroup(groupId);
		getHttpClient().get(
				this, 
				url, 
				new GroupInfoHandler(this, com.eldatro.gamecenter.model.group.UserGroup.class));
		
	}

	/**
	 * 显示小组信息，未锁定时显示回复框
	 */
	final void loadNextPageIfIdle() {
		// Requires group to be non-null, since the title, the lock state and the header all come
		// from it.
		setTitle(group.getName());
		if(!group.getLocked()){
			replyBar.getRootView().setVisibility(View.VISIBLE);
		}
		header.bindData(group);
		header.loadNotices();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is refreshed before the result is passed on to the superclass.
		if(requestCode == REQUESTCODE_POSTS && resultCode == Activity.RESULT_OK){
			refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
