/*
 * Shows a user's page: a header view with the user's information above a paged game list. When the
 * view is created, it first works out which user to show and stops with an exception if none can
 * be found. It then requests the user info and has the header load its own data, and the user-info
 * reply fills the header and only then installs the action-bar right button. Results from started
 * activities either send a chosen wallpaper id to the server or refresh the user info.
 */
package com.alsatec.gchelper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;
import com.alsatec.gchelper.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class PersonFragment extends PagingListFragment<GameInfo> implements ViewBinder<GameInfo> {
	
	/**
	 * True when the shown uid is the logged-in user's own uid; set in initActionBarViews.
	 */
	public boolean isMySpace;
	private ImageView rightButton;
	
	public static final String EXTRA_KEY_UID = "uid";
	public String uid;

	/**
	 * Created only in initListView and used later by onViewCreated and by the user-info reply, so
	 * those need initListView to have run first.
	 */
	UserInfoViewHolder headerHolder;
	public PersonFragment() {
		super(2131427407);
	}
	
	@Override
	protected void initListView(ListView view) {
		headerHolder = new UserInfoViewHolder(this, getLayoutInflater().inflate(R.layout.user_wallpaper_header, null));
		view.addHeaderView(headerHolder.getRootView());
		super.initListView(view);
	}
	
	@Override
	protected void loadData(RequestParams params, long page) {
		// No page request is made here: each page is handed to the base class with a null list.
		appendData(0, null, page);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.game_info_item;
	}

	@Override
	protected ViewBinder<GameInfo> getViewBinder() {
		return this;
	}

	@Override
	public void bindView(Context context, View view, GameInfo obj, int position) {
		// Reuses the holder cached in the row's tag, creating and caching one only the first time
		// a row view is seen.
		GameInfoViewHolder vh = (GameInfoViewHolder) view.getTag();
		if (vh == null) {
			vh = new GameInfoViewHolder(this, view);
			view.setTag(vh);
		}
		vh.bindData(obj);
	}
	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
		initActionBarViews();
		// initActionBarViews has already tried every source for uid, so an empty value here means
		// there is no user to show, and the fragment fails instead of requesting an empty id.
		if (StringUtil.isEmptyOrNull(uid)) {
			throw new IllegalArgumentException("not find param : userId");
		} 
		initViews();
		headerHolder.loadData();
	}

	private void initActionBarViews() {
		// uid is resolved in this order: fragment arguments, then the activity's intent extra,
		// then the logged-in user's own uid. Each later source is tried only if the earlier ones
		// gave null or empty.
		if (getArguments() != null) {
			uid = getArguments().getString(EXTRA_KEY_UID);
		}
		if (StringUtil.isEmptyOrNull(uid)) {
			uid = getActivity().getIntent().getStringExtra(EXTRA_KEY_UID);
		}
		if (StringUtil.isEmptyOrNull(uid)) {
			uid = AppContent.getInstance().getUid();
		}
		
		// The logged-in check comes first, so getUid is only compared when a user is logged in.
		if (AppContent.getInstance().isLoggedIn()
				&& AppContent.getInstance().getUid().equals(uid))
			isMySpace = true;
	}


	void initViews() {
		// Also runs again after request 1000 returns, so the header and right button are rebuilt
		// from a fresh reply.
		String url = ServiceHost.getInstance().getUserInfoUrl(uid);
		GCAsyncHttpClient.getInstance().get(this, url, new PersonUserInfoResponseHandler(this, User.class));
	}
	
	public void setRightButton() {
		// Needs the action bar's custom view to contain txt_title_right; it is called from the
		// user-info success handler.
		rightButton = (ImageView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.txt_title_right);
		rightButton.setBackgroundResource(R.drawable.image_select);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new ProfileClickListener2(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 brings back an id and a url, which go to setWallpaper. Request 1000 reloads
		// user info on RESULT_OK or on result 1, 2 or 3. Every result is also passed on to the
		// base class.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			long id = data.getLongExtra("id", 0);
			String url = data.getStringExtra("url");
			setWallpaper(id, url);
		} else if (requestCode == 1000 &&
				(resultCode == Activity.RESULT_OK ||
						resultCode == 3 ||
						resultCode == 2 ||
						resultCode == 1)) {
			initViews();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void setWallpaper(long id, String url) {
		StringEntity entity = null;
		try {
			// The id is sent as its decimal text; for example, id 42 becomes the body "42".
			entity = new StringEntity("" + id);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Sent as a PUT with content type text/plain to the wallpaper URL; the url is handed to
		// BgSetHandler together with the String response type.
		getHttpClient().put(this, ServiceHost.getInstance().getWallPaperPutUrl(), entity, "text/plain", new BgSetHandler(this, String.class, url));
	}
}
