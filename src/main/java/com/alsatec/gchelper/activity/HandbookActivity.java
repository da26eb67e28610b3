package com.alsatec.gchelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alsatec.gchelper.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.Threads;

import java.util.ArrayList;
import java.util.List;

/**
 * The handbook: a row of attribute tags above a grid of the handbook group's threads (cards)
 * that carry the chosen tag. A cell opens HandbookPagerActivity on the whole list at that
 * position; the pager and the image pager page on with the same tag and group.
 */
public class HandbookActivity extends ActionbarActivity implements
		RadioGroup.OnCheckedChangeListener, AbsListView.OnScrollListener {

	/**
	 * The attribute tags, sent as the "tag" parameter of the thread list request. The pagers get
	 * an index into this array ("tag" / "attrIndex"); index 0 is their default. The resources name
	 * them: the eleven tag drawables gc_handbook_attr01 ... gc_handbook_attr11 (R$drawable); the
	 * handbook group's threads carry them in the backend's data.
	 */
	public static final String[] TAGS = { "attr01", "attr02", "attr03", "attr04", "attr05",
			"attr06", "attr07", "attr08", "attr09", "attr10", "attr11" };

	/** The group whose threads make up the handbook; the pagers page on in the same group. */
	static final String HANDBOOK_GROUP_ID = "123124";
	static final int PAGE_SIZE = 10;
	static final int REQUEST_CODE_PAGER = 1;
	private static final String STATE_TAG = "tag";

	/** Threads of the current tag; an ArrayList because it goes into an intent as a whole. */
	ArrayList<Thread> threadList = new ArrayList<Thread>();
	/** Index into TAGS of the tag shown. */
	int tag;

	private HandbookGridAdapter adapter;
	private View progress;
	boolean loading, hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_handbook_grid);

		if (savedInstanceState != null) {
			tag = savedInstanceState.getInt(STATE_TAG, 0);
		}
		if (tag < 0 || tag >= TAGS.length) {
			tag = 0;
		}

		progress = findView(R.id.progress);
		GridView grid = findView(R.id.gridview);
		adapter = new HandbookGridAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnScrollListener(this);

		RadioGroup tags = findView(R.id.handbook_tags);
		for (int i = 0; i < TAGS.length; i++) {
			RadioButton button = new RadioButton(this);
			// Ids 1..n are local to the group; onCheckedChanged maps them back to indexes.
			button.setId(i + 1);
			button.setText(TAGS[i]);
			tags.addView(button);
		}
		tags.check(tag + 1);
		tags.setOnCheckedChangeListener(this);
		loadMore();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_TAG, tag);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = checkedId - 1;
		if (index < 0 || index >= TAGS.length || index == tag) {
			return;
		}
		// Drops the list of the old tag, and any request still running for it.
		GCAsyncHttpClient.getInstance().cancelRequests(this, true);
		tag = index;
		threadList.clear();
		adapter.notifyDataSetChanged();
		loading = false;
		hasMore = true;
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Loads the next page once the last cell shows; an unfilled grid keeps loading.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	void loadMore() {
		if (loading || !hasMore) {
			return;
		}
		loading = true;
		progress.setVisibility(View.VISIBLE);

		RequestParams params = new RequestParams();
		params.put("tag", TAGS[tag]);
		params.put("groupId", HANDBOOK_GROUP_ID);
		params.put("start", String.valueOf(threadList.size()));
		params.put("end", String.valueOf(threadList.size() + PAGE_SIZE - 1));
		GCAsyncHttpClient.getInstance().get(this, ServiceHost.getInstance().getPostThread(),
				params, new HandbookThreadsHandler(this, tag));
	}

	/**
	 * Appends a page of the given tag. A page that arrives after the tag changed is dropped.
	 */
	void onThreadsLoaded(int forTag, List<Thread> threads, boolean failed) {
		if (forTag != tag) {
			return;
		}
		loading = false;
		progress.setVisibility(View.GONE);
		if (failed) {
			return;
		}
		if (threads == null || threads.isEmpty()) {
			hasMore = false;
			return;
		}
		threadList.addAll(threads);
		hasMore = threads.size() >= PAGE_SIZE;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pager page's confirm button closes the handbook too; its close button only the pager.
		if (requestCode == REQUEST_CODE_PAGER && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		GCAsyncHttpClient.getInstance().cancelRequests(this, true);
		super.onDestroy();
	}

	/**
	 * Hands one page of threads back to the activity, with the tag it was asked for.
	 */
	static class HandbookThreadsHandler extends GsonHttpResponseHandler<Threads> {
		final HandbookActivity activity;
		final int forTag;

		HandbookThreadsHandler(HandbookActivity activity, int forTag) {
			super(Threads.class);
			this.activity = activity;
			this.forTag = forTag;
		}

		@Override
		public void onSuccess(Threads response) {
			activity.onThreadsLoaded(forTag,
					response == null ? null : response.getThreadReplies(), false);
		}

		@Override
		public void onFailure(Throwable error, Threads returning) {
			activity.onThreadsLoaded(forTag, null, true);
		}
	}
}
