/*
 * Paged list of new replies. loadData fetches a page with the given parameters and passes the
 * offset to NewRepliesLoadHandler, and this fragment binds each LastReply row through a
 * NewReplyViewHolder. A loading footer added in initListView is turned into a static "no posts"
 * hint in onViewCreated.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.person.LastReplies;
import com.eldatro.gamecenter.model.person.LastReply;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;

public class NewRepliesFragment extends PagingListFragment<LastReply> implements
		ViewBinder<LastReply> {

	/**
	 * Assigned in initListView and read in onViewCreated, so the list has to be set up before the
	 * view-created step.
	 */
	View footerView4;

	@Override
	protected void loadData(RequestParams requestParams, long offset) {
		String url = ServiceHost.getInstance().getNewRepliesUrl();
		GCAsyncHttpClient
				.getInstance()
				.get(this, url, requestParams,
						new NewRepliesLoadHandler(this, LastReplies.class,
								offset));
	}

	@Override
	protected void initActionBar(ActionBar actionBar) {
		// The base class sets up the bar first, and the title text is set afterwards.
		super.initActionBar(actionBar);
		((TextView) actionBar.findViewById(R.id.common_title))
				.setText(R.string.new_replies_title);
	}

	@Override
	protected void initListView(ListView listView) {
		super.initListView(listView);
		footerView4 = getLayoutInflater().inflate(
				R.layout.common_loading_list_view_footer, null);
		listView.addFooterView(footerView4);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.new_reply_list_item;
	}

	@Override
	protected ViewBinder<LastReply> getViewBinder() {
		return this;
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
		// Hiding the spinner and setting the hint leaves the footer as a fixed message rather than
		// a loading indicator.
		footerView4.findViewById(R.id.common_loading_progress).setVisibility(
				View.GONE);
		((TextView) findViewById(footerView4, R.id.common_loading_hint))
				.setText(R.string.post_hint_none);
	}

	@Override
	public void bindView(Context context, View view, LastReply item,
			int position) {
		Object tag = view.getTag();
		NewReplyViewHolder holder;
		if (tag == null) {
			// Storing the holder as the view's tag lets a recycled row reuse it next time, instead
			// of building a new holder and looking up its widgets again.
			holder = new NewReplyViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (NewReplyViewHolder) tag;
		}
		holder.bindData(item);
	}
}
