/*
 * Lists the follows, fans or friends of a user page by page, with a popup on the action bar title
 * for switching lists. onViewCreated resolves the view id and user id from the arguments, then
 * from the activity intent, then from defaults. It sets isSelf when that user is the current one,
 * and picks the title and footer label strings from the own or other arrays by view id. loadData
 * maps the view id to a URL and issues a GET whose reply FollowListLoadHandler parses as a
 * FollowerList. Rows are bound through FollowerViewHolder.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.person.Follower;
import com.eldatro.gamecenter.model.person.FollowerList;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticPopupMenu;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class FollowListFragment extends PagingListFragment<Follower> implements View.OnClickListener,ViewBinder<Follower> {

	public static final String EXTRA_KEY_USER_ID = "userId";
	public static final String EXTRA_KEY_VIEW_ID = "viewId";
	public static final String EXTRA_KEY_CHOICE_MODE = "choiceMode";
	public static final String RESULT_KEY_USER_ID = "result_user_id";

	/**
	 * These ids index the title and label arrays below, so they must stay 0, 1 and 2.
	 */
	public static final int VIEW_ID_FOLLOW = 0;
	public static final int VIEW_ID_FANS = 1;
	public static final int VIEW_ID_FRIEND = 2;

	private static final int[] ownTitleIds =
			new int[] { R.string.btn_label_follow, R.string.btn_label_fans,
					R.string.btn_label_friend };
	/**
	 * The arrays for another user's lists hold only two entries, so for other users viewId must be
	 * VIEW_ID_FOLLOW or VIEW_ID_FANS.
	 */
	private static final int[] otherTitleIds =
			new int[] { R.string.title_others_follow, R.string.title_others_fans
			};

	private static final int[] ownLabelIds =
			new int[] { R.string.following1, R.string.tip_fan,
					R.string.tip_friend };
	private static final int[] otherLabelIds =
			new int[] { R.string.other_follower_tip_follow, R.string.other_follower_tip_fans
			};

	private TextView countTextView;
	int viewId;
	private TextView menuTitleView;
	String userId;
	AutomaticPopupMenu popupMenu;
	boolean isSelf;
	View footerView2;
	boolean choiceMode;


	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_my_follows, null);
	}

	@Override
	protected void loadData(RequestParams params, long sinceTimeMillis) {
		// Picks the list URL for the current viewId; the paging params come from the caller.
		String url = loadNextPageIfIdle();
		GCAsyncHttpClient.getInstance().get(
				this,
				url,
				params,
				new FollowListLoadHandler(this, FollowerList.class,
						sinceTimeMillis));
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.friendlist_user_item;
	}

	@Override
	protected ViewBinder<Follower> getViewBinder() {
		return this;
	}

	@Override
	protected void initListView(ListView listView) {
		super.initListView(listView);
		// The footer row reuses another item layout; onViewCreated and initActionBarViews hide its
		// label block and set its text.
		footerView2 = getLayoutInflater().inflate(
				R.layout.conference_item_layout_short, null);
		listView.addFooterView(footerView2);
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
		// Resolution order is the fragment argument, then the activity intent extra, then
		// VIEW_ID_FOLLOW when both are missing.
		viewId =
				getArguments() == null ? -1 : getArguments().getInt(EXTRA_KEY_VIEW_ID, -1);
		if (viewId == -1) {
			viewId = getActivity().getIntent().getIntExtra(EXTRA_KEY_VIEW_ID, -1);
		}

		if (viewId == -1) {
		viewId = VIEW_ID_FOLLOW;
		}

		userId =
				getArguments() == null ? null : getArguments().getString(EXTRA_KEY_USER_ID);
		if (StringUtil.isEmptyOrNull(userId)) {
			userId = getActivity().getIntent().getStringExtra(EXTRA_KEY_USER_ID);
		}
		// Falls back to the current uid, which then also makes isSelf true.
		if (StringUtil.isEmptyOrNull(userId)) {
			userId = AppContent.getInstance().getUid();
		}
		// isSelf starts false and is set to true only here.
		if (userId.equals(AppContent.getInstance().getUid())) {
			isSelf = true;
		}

		countTextView = (TextView) findViewById(R.id.tx_rank_you);
		countTextView.setVisibility(View.INVISIBLE);

		initViews();

		// Requires menuTitleView, which initActionBar assigns, and footerView2, which initListView
		// creates.
		initActionBarViews();


		footerView2.findViewById(R.id.label_layout).setVisibility(View.GONE);
		((TextView) findViewById(footerView2, R.id.tx_report_dialog_option)).setText( isSelf ? ownLabelIds[viewId]
				: otherLabelIds[viewId] );
	}

	@Override
	protected void initActionBar(ActionBar mActionBar) {
		super.initActionBar(mActionBar);

		menuTitleView =
				(TextView) findViewById(mActionBar, R.id.tab_title);
		menuTitleView.setBackgroundResource(R.drawable.actionbar_menu_back);
		menuTitleView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		menuTitleView.setOnClickListener(this);
	}

	private void initViews() {
		List<String> menuTitles = new ArrayList<String>();
		// Own lists get three menu entries and another user's lists get two, matching the title
		// arrays.
		for (int i = 0; i < (isSelf ? ownTitleIds.length : otherTitleIds.length); i++) {
			menuTitles.add(getString(isSelf ? ownTitleIds[i] : otherTitleIds[i]));
		}

		popupMenu =
				new AutomaticPopupMenu(getActivity(), R.layout.list_dropdown_item,
						R.id.list_dropdown_item_textview, menuTitles);
		popupMenu.setWidth(getResources().getDimensionPixelSize(
				R.dimen.list_dropdown_width));
		popupMenu.setOnItemClickListener(new FollowListSortListener(this));

	}

	final void initActionBarViews() {
		if (isSelf) {
			menuTitleView.setText(ownTitleIds[viewId]);
		} else {
			menuTitleView.setText(otherTitleIds[viewId]);
		}

		(footerView2.findViewById(R.id.label_layout)).setVisibility(View.GONE);
		((TextView) findViewById(footerView2, R.id.tx_report_dialog_option)).setText( isSelf ? ownLabelIds[viewId]
				: otherLabelIds[viewId] );
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tab_title:
				// Opens the list switcher anchored to the list view.
				popupMenu.show(getListView(), 12, true);
				break;
			default:
				break;




		}
	}

	private String loadNextPageIfIdle() {
		String url = null;
		// Any viewId other than the three constants yields a null URL.
		switch (viewId) {
			case VIEW_ID_FOLLOW:
				url = ServiceHost.getInstance().getFollowingListUrl(userId);
				break;
			case VIEW_ID_FANS:
				url = ServiceHost.getInstance().getFansListUrl(userId);
				break;
			case VIEW_ID_FRIEND:
				url = ServiceHost.getInstance().getFriendLsitUrl();
				break;
		}
		return url;
	}

	@Override
	public void bindView(Context context, View view, Follower item, int position) {
		// Reuses the holder cached in the view's tag, creating one only for a view seen for the
		// first time, then rebinds it to this item.
		FollowerViewHolder holder = (FollowerViewHolder) view.getTag();
		if(holder==null){
			holder = new FollowerViewHolder(this, view);
			view.setTag(holder);
		}
		holder.bindData(item);
	}
}
