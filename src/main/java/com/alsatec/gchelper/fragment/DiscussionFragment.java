/*
 * Paged list of user groups, with a recommended-topics header above the rows. loadData requests
 * groups start 0 to end 99 from the groups URL and hands the reply to UserGroupsHandler; when
 * cached is true it calls appendData with no data instead of sending a request. The fragment is
 * its own ViewBinder, and bindView keeps a GroupItemHolder in each row's tag so that recycled rows
 * reuse it. initActionBar adds a side action item whose game button uses GameLaunchClickListener2.
 * Returning from settings with RESULT_OK redraws the avatar from the current profile.
 */
package com.alsatec.gchelper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;
import com.alsatec.gchelper.MainActivity;
import com.alsatec.gchelper.R;
import com.alsatec.log.LOG;

/**
 * Discussion 社区
 * 
 */
public class DiscussionFragment extends PagingListFragment<UserGroup> implements ViewBinder<UserGroup> {
	private static final LOG logger = LOG.get(DiscussionFragment.class);
	
	public static final String sNOTIFICATION_RESULT = "notification_result";
	
	public static final String sSVRPROFILE_RESULT = "profile_result";
	public static final int sSVRPROFILE_RESULT_OK = 0;
	public static final int sSVRPROFILE_RESULT_FAIL_SVR = 2;
	private ProfileResultReceiver receiver;
  
	/** not visit the web service if is true */
	boolean cached = false;

	public DiscussionFragment() {
		super(R.string.navi_discussion);
	}
	
	@Override
	protected void initListView(ListView listview) {
		// The header is added before super.initListView runs; on older Android versions a header
		// must be added before the list's adapter is set.
		RecommendTopicsViewHolder recommend = 
				new RecommendTopicsViewHolder(this, getLayoutInflater().inflate(R.layout.recommend_group_dlist_header, null));
		listview.addHeaderView(recommend.getRootView());
		
		super.initListView(listview);
	}
	
	@Override
	protected void loadData(RequestParams params, long requestTime) {
		if (cached) {
			appendData(0, null, requestTime);
		} else {
			// FIXME 分页
			params.put("start", "0");
			params.put("end", "99");
			
			getHttpClient().get(this, ServiceHost.getInstance().getGCGroupsUrl(), params,
					new UserGroupsHandler(this, UserGroup[].class, requestTime));
		}
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.duserlist_item;
	}

	@Override
	protected ViewBinder<UserGroup> getViewBinder() {
		return this;
	}

	@Override
	public void bindView(Context context, View view, UserGroup data, int position) {
		// A recycled row already carries its holder in the tag, so a holder is created only once
		// per row view.
		GroupItemHolder holder = (GroupItemHolder)view.getTag();
		if (holder == null) {
			holder = new GroupItemHolder(this, view);
			view.setTag(holder);
		}
		holder.bindData(data);
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
	}

	@Override
	protected void initActionBar(ActionBar actionbar) {
		super.initActionBar(actionbar);
		
		View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_side, null);
		actionbar.addLeftActionItem(actionbarView);
		View gamelaunch = actionbar.findViewById(R.id.action_game);
		gamelaunch.setOnClickListener(new GameLaunchClickListener2(this));
	}
	
	@Override
	public void onDetach() {
		// Unregisters only when a receiver was set, since unregistering a receiver that was never
		// registered throws.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDetach();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ActionbarFragment.REQUEST_CODE_SETTINGS && resultCode == Activity.RESULT_OK) {
			logger.d("returned from SettingActivity, update avatar icon");			
			User usr = AppContent.getInstance().getProfile();
			if (usr != null) {
				// Unlike ActionbarFragment, this looks up the avatar button in the activity's
				// whole view hierarchy, not in the fragment's own view.
				ImageButton btnAvatar = (ImageButton) getActivity().findViewById(R.id.btn_avatar);
				ImageLoader.getInstance().displayAvatar(btnAvatar, usr);
			}
			
			FragmentActivity activity = getActivity();
			// A host other than MainActivity is only logged, after the avatar update.
			if (!(activity instanceof MainActivity)) {
				logger.e("Not supported activity:", activity.getClass()
						.getCanonicalName());
			}
		}

	}
	
}
