/*
 * Lists the groups of the signed-in user. Each row is bound through a MyGroupViewHolder, and the
 * action-bar title is set to the my-groups string before the base class sets up the bar.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;

public class MyGroupListFragment extends PagingListFragment<UserGroup> implements
		ViewBinder<UserGroup> {

	public static final String RESULT_EXTRA_KEY_GROUP_ID = "result_groupId";

	@Override
	protected void loadData(RequestParams rp, long offset) {
		// The parameters passed in are not used: every request asks for the fixed range start 0 to
		// end 99 for the current uid. The offset only reaches MyGroupLoadHandler and does not
		// change the query.
		RequestParams requestParams = new RequestParams();
		requestParams.put("start", "0");
		requestParams.put("end", "99");
		requestParams.put("userId", AppContent.getInstance().getUid());
		GCAsyncHttpClient.getInstance().get(this,
				ServiceHost.getInstance().getUserGroupsUrl(), requestParams,
				new MyGroupLoadHandler(this, UserGroups.class, offset));
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.my_group_list_item;
	}
	
	@Override
	protected void initActionBar(ActionBar actionBar) {
		final TextView titleTextView = (TextView) actionBar
				.findViewById(R.id.common_title);
		titleTextView.setText(R.string.my_group_list_title);
		super.initActionBar(actionBar);
	}

	@Override
	protected ViewBinder<UserGroup> getViewBinder() {
		return this;
	}

	@Override
	public void bindView(Context context, View view, UserGroup item, int position) {
		// A tagged view reuses its holder; an untagged one gets a new holder built from the view.
		Object tag = view.getTag();
		MyGroupViewHolder holder;
		if (tag == null) {
			holder = new MyGroupViewHolder(this, view);
		} else {
			holder = (MyGroupViewHolder) tag;
		}
		holder.bindData(item);
	}
}
