/*
 * Paged list of the latest replies, fetched from the new-replies URL and parsed by
 * LastRepliesHandler as LastReplies. It turns off the options menu and adds a footer after the
 * base list setup. Once the view exists, it hides the footer's loaded indicator and replaces the
 * footer's load-fail text. Rows are bound through LastReplyHolder instances kept in each row's
 * tag.
 */
package com.alsatec.gchelper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.person.LastReplies;
import com.eldatro.gamecenter.model.person.LastReply;
import com.alsatec.gchelper.R;

public class DynamicNewReplyFragment extends PagingListFragment<LastReply> implements ViewBinder<LastReply> {
	/**
	 * Kept so that onViewCreated can change the footer that initListView added.
	 */
	View footerView7;
	@Override
	protected void loadData(RequestParams params, long requestTime) {
		String url = ServiceHost.getInstance().getNewRepliesUrl();
		GCAsyncHttpClient.getInstance().get(this, url, params, new LastRepliesHandler(this, LastReplies.class, requestTime));
	}
	
	@Override
	protected boolean hasActionMenu() {
		return false;
	}
	
	@Override
	protected void initListView(ListView listview) {
		super.initListView(listview);
		footerView7=getLayoutInflater().inflate(R.layout.dynamic_list_footer, null);
		listview.addFooterView(footerView7);

	}
	
	@Override
	protected int getItemLayoutId() {
		return R.layout.dynamic_new_reply_item;
	}

	@Override
	protected ViewBinder<LastReply> getViewBinder() {
		return this;
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		// Relies on initListView having run first; otherwise footerView7 is still null here.
		super.onViewCreated(savedInstanceState);
		//修改footer
		footerView7.findViewById(R.id.dlist_footer_loaded).setVisibility(View.GONE);
		TextView textView = (TextView)findViewById(footerView7,R.id.dlist_footer_loadfail);
		textView.setText(R.string.msg_window_redirection_text);
		// rootView is the view cached by BaseFragment.
		rootView.setBackgroundColor(getResources().getColor(R.color.light_gray));
	}
	
	@Override
	public void bindView(Context context, View view, LastReply data, int position) {
		LastReplyHolder holder = (LastReplyHolder)view.getTag();
		if (holder == null) {
			holder = new LastReplyHolder(this, view);
			view.setTag(holder);
		}
		holder.bindData(data);
	}

}
