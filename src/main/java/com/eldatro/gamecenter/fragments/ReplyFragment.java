/*
 * Shows one reply with its own replies in a paging list and lets the user answer it. The reply
 * sits in a list header, its replies are paged into rows through bindView, and an input box with
 * an optional quote posts new answers. onCreate seeds ids and objects from the intent.
 * initActionBarViews then resolves the reply, loadNextPageIfIdle the thread and getLoadedCount the
 * group; each takes the object from the arguments or intent or fetches it from the server, and
 * throws when no id is available. The footer and the jump button either open the topic or close
 * the screen.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.adapter.CommonAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClientFree;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ReplyFragment extends
		PagingListFragment<ThreadReply> implements View.OnClickListener,
		CommonAdapter.ViewBinder<ThreadReply> {

	public static final String EXTRA_KEY_GROUP = "group";
	public static final String EXTRA_KEY_GROUP_ID = "groupId";
	public static final String EXTRA_KEY_THREAD = "thread";
	public static final String EXTRA_KEY_THREAD_ID = "threadId";
	public static final String EXTRA_KEY_REPLY = "reply";
	public static final String EXTRA_KEY_REPLY_ID = "replyId";
	public static final String EXTRA_KEY_REPLIE_LIST = "replyList";
	public static final String EXTRA_KEY_SHOW_TOPIC_BUTTON = "showTopicButton";
	public static final String EXTRA_KEY_FLOOR_NUMBER = "floorNumber";
	public static final String EXTRA_KEY_SHOW_IME = "showIME";
	
	/**
	 * The replies of this reply are fetched by this id, and initActionBarViews throws if it stays
	 * 0.
	 */
	private long replyId;
	ThreadReply reply;
	
	long threadId;
	Thread thread;
	
	long groupId;
	UserGroup group;

	/**
	 * Holder of the header row that shows the reply itself; initActionBarViews binds it, so
	 * initListView must have created it first.
	 */
	ReplyViewHolder headerAdapter;

	/**
	 * Footer row that leads to the topic; it stays hidden until the first loadData call.
	 */
	View footerView6;
	View jumpButton;
	
	private boolean showTopicButton;
	
	TextView quoteText;
	
	private View sendButton;
	EditText inputEdit;
	
	/**
	 * -1 means no floor number was given.
	 */
	int floorNumber = -1;
	
	public ReplyFragment() {
		super(2131427410);
	}
	
	@Override
	protected int getItemLayoutId() {
		return 2130903222;
	}

	@Override
	protected CommonAdapter.ViewBinder<ThreadReply> getViewBinder() {
		return this;
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(2130903219, container, false);
	}
	
	@Override
	protected void initListView(ListView listView) {
		headerAdapter = new ReplyViewHolder(this, getLayoutInflater().inflate(2130903221, null));
		listView.addHeaderView(headerAdapter.getRootView());
		super.initListView(listView);

		footerView6 = getLayoutInflater().inflate(2130903220, null);
		footerView6.findViewById(2131100162).setVisibility(View.GONE);
		footerView6.findViewById(2131100163).setVisibility(View.VISIBLE);
		footerView6.setVisibility(View.GONE);
		footerView6.setOnClickListener(this);

		listView.addFooterView(footerView6);
		listView.addFooterView(getLayoutInflater().inflate(2130903102, null));
		
		jumpButton = findViewById(2131100159);
		jumpButton.findViewById(2131100162).setVisibility(View.GONE);
		jumpButton.findViewById(2131100163).setVisibility(View.VISIBLE);

		jumpButton.setVisibility(View.GONE);
		jumpButton.setOnClickListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		
		// The jump button is hidden once the end of the list is visible.
		if(jumpButton != null) {
			// The last row is visible when the first visible position plus the visible count
			// reaches the total: rows 10 to 14 of 15 give 10 + 5 = 15, so the button hides.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				jumpButton.setVisibility(View.GONE);
			} else {
				jumpButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);

		// Only a false argument is checked again against the intent, so either source can turn the
		// topic button on.
		showTopicButton = getArguments() == null ? false : getArguments().getBoolean(ReplyFragment.EXTRA_KEY_SHOW_TOPIC_BUTTON, false);
		
		if(!showTopicButton) {
			showTopicButton = getActivity().getIntent().getBooleanExtra(ReplyFragment.EXTRA_KEY_SHOW_TOPIC_BUTTON, false);
		}
		
		quoteText = (TextView) findView(2131100160);
		quoteText.setOnClickListener(this);
		quoteText.setVisibility(View.GONE);
		
		sendButton = findView(2131099776);
		sendButton.setOnClickListener(this);
		inputEdit = (EditText) findView(2131100161);

		// Only the intent can ask for the keyboard to open on start.
		if (getActivity().getIntent().getBooleanExtra(EXTRA_KEY_SHOW_IME, false)) {
			inputEdit.requestFocus();
			inputEdit.requestFocusFromTouch();
			ImeUtil.showIme(getActivity(), inputEdit);
		}
		
		// Runs last, after the views above and the header holder are in place.
		initActionBarViews();
	}
	
	@Override
	public void onClick(View v) {
		if(v == quoteText) {
			quoteText.setVisibility(View.GONE);
			quoteText.setText("");
		} else if (v == sendButton) {
			String text = inputEdit.getText().toString();
			if(StringUtil.isEmptyOrNull(text)) {
				ToastUtil.toastMessageWithId(getActivity(), 2131427698);
			} else {
				// Any quote held in quoteText is sent in front of the typed text; the keyboard is
				// hidden whether or not the text was empty.
				postReply(quoteText.getText() + text);
			}
			initViews();
		} else if(showTopicButton) {
			Bundle bundle = new Bundle();
			bundle.putLong(EXTRA_KEY_THREAD_ID, threadId);
			bundle.putSerializable(EXTRA_KEY_THREAD, thread);
			bundle.putLong(EXTRA_KEY_GROUP_ID, groupId);
			bundle.putSerializable(EXTRA_KEY_GROUP, group);
			bundle.putBoolean("SHOW_GROUP_BUTTON", true);
			IntentUtil.redirectToNext(getActivity(), TopicRepliesActivity.class, bundle);
		} else {
			getActivity().finish();
			getActivity().overridePendingTransition(android.R.anim.fade_in, 2130968611);
		}
	}
	
	private void initViews() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the topic button off, back closes this screen with the same exit animation as the
		// footer; otherwise the default handling applies.
		if(keyCode == KeyEvent.KEYCODE_BACK && !showTopicButton) {
			getActivity().finish();
			getActivity().overridePendingTransition(android.R.anim.fade_in, 2130968611);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Lets loadData use a reply list passed in the arguments or intent for the first page only.
	 */
	private boolean firstLoad = true;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void loadData(RequestParams params, long totalNum) {
		// The first page may come with the arguments or the intent instead of the server.
		if(firstLoad) {
			footerView6.setVisibility(View.VISIBLE);
			firstLoad = false;
			
			// getArguments is read without a null check, so this fragment expects arguments to be
			// set.
			List<ThreadReply> list = getArguments().containsKey(EXTRA_KEY_REPLIE_LIST) ?
				(List<ThreadReply>) getArguments().getSerializable(EXTRA_KEY_REPLIE_LIST) : null;
			
			if(list == null && getActivity().getIntent().hasExtra(EXTRA_KEY_REPLIE_LIST)) {
				list = (List<ThreadReply>) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_REPLIE_LIST);
			}

			if(list != null && list.size() > 0) {
				// A passed-in list fills the first page from offset 0 without any request.
				appendData(0, list, totalNum);
				return;
			}
		}

        // Later pages, or a first page with no passed-in list, come from the server using the
        // paging params supplied by the caller.
        String url = ServiceHost.getInstance().getRepliesUrl(replyId);
		GCAsyncHttpClient.getInstance().get(this, url, params, new ReplyListResponseHandler(this, ThreadReplies.class, totalNum)); 
	}
	
	private void initActionBarViews() {
		// The floor number is only stored here.
		if(getArguments().containsKey(EXTRA_KEY_FLOOR_NUMBER)) {
			floorNumber = getArguments().getInt(EXTRA_KEY_FLOOR_NUMBER, -1);
		}
		
		if(floorNumber == -1) {
			floorNumber = getActivity().getIntent().getIntExtra(EXTRA_KEY_FLOOR_NUMBER, -1);
		}
		
		// The intent is read only when the arguments hold the key with a null value; without the
		// key, the reply set from the intent in onCreate is kept.
		if(getArguments().containsKey(EXTRA_KEY_REPLY)) {
			reply = (ThreadReply) getArguments().getSerializable(EXTRA_KEY_REPLY);
			
			if(reply == null && getActivity().getIntent().hasExtra(EXTRA_KEY_REPLY)) {
				reply = (ThreadReply) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_REPLY);
			}
		}
		
		if(reply != null) {
			replyId = reply.getReply_id();
			threadId = reply.getThread_id();
			groupId = reply.getGroup_id();
		}
		
		// An EXTRA_KEY_REPLY_ID argument overrides the id copied from the reply object. Without it,
		// the id already known is kept.
		replyId = getArguments().getLong(EXTRA_KEY_REPLY_ID, replyId);

		if(replyId == 0) {
			replyId = getActivity().getIntent().getLongExtra(EXTRA_KEY_REPLY_ID, 0);
		}
		
		// With no id from the reply object, the arguments or the intent, nothing can be loaded.
		if(replyId == 0) {
			throw new IllegalArgumentException("not found arguments : reply id.");
		}
		
		// A known reply resolves the thread and group and fills the header at once; otherwise the
		// reply is fetched by id and ReplyInfoResponseHandler receives it.
		if(reply != null) {
			threadId = reply.getThread_id();
			groupId = reply.getGroup_id();

			loadNextPageIfIdle();
			getLoadedCount();
			
			headerAdapter.bindData(reply);
		} else {
			String url = ServiceHost.getInstance().getReplyUrl(replyId);
			GCAsyncHttpClient.getInstance().get(this, url, new ReplyInfoResponseHandler(this, ThreadReply.class));
		}
	}

	/**
	 * Resolves the thread from the arguments, then the intent, then what onCreate stored. A known
	 * thread supplies the group id before the group is resolved; otherwise the thread is fetched
	 * by threadId, and a 0 id throws.
	 */
	final void loadNextPageIfIdle() {
		 if(getArguments().containsKey(EXTRA_KEY_THREAD)) { 
			thread = (Thread) getArguments().getSerializable(EXTRA_KEY_THREAD);
			 
			if(thread == null) {
				thread = (Thread) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_THREAD);
			}
		 }
		 
		if(thread != null) {
			groupId = thread.getGroup_id();
			
			getCurrentPageIndex();
			getLoadedCount();
		} else {
			if(threadId == 0) {
				threadId = getArguments().getLong(EXTRA_KEY_THREAD_ID, 0);

				if(threadId == 0) {
					threadId = getActivity().getIntent().getLongExtra(EXTRA_KEY_THREAD_ID, 0);
				}
			}

			if(threadId == 0) {
				throw new IllegalArgumentException("not found arguments : thread id.");
			}

			String url = ServiceHost.getInstance().getReplyThread(threadId);
			GCAsyncHttpClient.getInstance().get(this, url, new ThreadResponseHandler(this, Thread.class));
		}
	}

	final void getCurrentPageIndex() {
		if (!showTopicButton) {
		}
	}
	
	/**
	 * Resolves the group the same way: a known group sets groupId and refreshes the list rows,
	 * otherwise groupId from the field, arguments or intent is used to fetch it, and a 0 id
	 * throws.
	 */
	final void getLoadedCount() {
		if(group == null && getArguments().containsKey(EXTRA_KEY_GROUP)) { 
			group = (UserGroup) getArguments().getSerializable(EXTRA_KEY_GROUP);
			
			if(group == null) {
				group = (UserGroup) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_GROUP);
			}
		 }
		
		if(group != null) {
			groupId = group.getId();
			
			getAdapter().notifyDataSetChanged();
		} else {
			if(groupId == 0) {
				groupId = getArguments().getLong(EXTRA_KEY_GROUP_ID, 0);
				
				if(groupId == 0) {
					groupId = getActivity().getIntent().getLongExtra(EXTRA_KEY_GROUP_ID, 0);
				}
			}
			
			if(groupId == 0) {
				throw new IllegalArgumentException("not found arguments : group id.");
			}
			
			String url = ServiceHost.getInstance().getGroupInfoUrl(groupId);
			GCAsyncHttpClient.getInstance().get(this, url, new UserGroupResponseHandler(this, UserGroup.class));
		}
	}
	
	@Override
	public void bindView(Context context, View view, ThreadReply item, int position) {
		// The holder is cached in the view's tag, so a recycled row reuses it instead of looking
		// its views up again.
		ReplyPreviewHolder holder = (ReplyPreviewHolder) view.getTag();
		
		if(holder == null) {
			holder = new ReplyPreviewHolder(this, view);
			view.setTag(holder);
		}
		
		holder.bindData(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Intent values act as defaults; the resolve methods later prefer the arguments.
		replyId = getActivity().getIntent().getLongExtra(EXTRA_KEY_REPLY_ID, 0);
		reply = (ThreadReply) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_REPLY);

		threadId = getActivity().getIntent().getLongExtra(EXTRA_KEY_THREAD_ID, 0);
		thread = (Thread) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_THREAD);
		
		groupId = getActivity().getIntent().getLongExtra(EXTRA_KEY_GROUP_ID, 0);
		group = (UserGroup) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_GROUP);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result refreshes the list and raises the header's reply count by one locally, so
		// reply must already be resolved.
		if(resultCode == Activity.RESULT_OK) {
			refresh();
			
			reply.setReply_count(reply.getReply_count() + 1);
			headerAdapter.txtReplyCount.setText(StringUtil.formatReplyNum(reply.getReply_count()));
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	void postReply(String content) {
			// Without a reply or a user id nothing is sent and no loading indicator appears.
			if(reply == null || AppContent.getInstance().getUid() == null) return;
			
			showLoading();
			
			if (!AppContent.getInstance().isLoggedIn()) {
				// When not logged in, a login dialog opens with a LoginRetryCallback that holds
				// this fragment and the content.
				AppContent.getInstance().showLoginDialog(getActivity(), new LoginRetryCallback(this, content));
			} else {
				MultipartEntity entity = new MultipartEntity();
				// Only the free-text desc part is encoded as UTF-8; the other parts carry ids.
				Charset charset = Charset.forName("utf-8");
				
				String url = null;
				
				try {
					entity.addPart("userid", new StringBody(AppContent.getInstance().getUid()));
					url = ServiceHost.getInstance().getReplyThread(reply.getThread_id());
					
					entity.addPart("thread_id", new StringBody(String.valueOf(reply.getThread_id())));
					entity.addPart("reply_to_id", new StringBody(String.valueOf(reply.getReply_id())));
					entity.addPart("desc", new StringBody(content, charset));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// The post goes through a new GCAsyncHttpClientFree instead of the shared client,
				// and ReplySubmitResponseHandler receives the content.
				new GCAsyncHttpClientFree()
					.post(this, url, entity, null, new ReplySubmitResponseHandler(this, String.class, content));
			}
	}

	/**
	 * Sends a PUT to the join URL of the reply's group, with the response typed by
	 * UserGroupListType; any exception while starting it hides the loading indicator and shows a
	 * toast.
	 */
	void joinGroup(String content) {
		showLoading();
		
		try {
			Type dataType = new UserGroupListType(this).getType();
			getHttpClient().put(this, ServiceHost.getInstance().getJoinGroupUrl(reply.getGroup_id() + ""), (Object) null, new JoinGroupResponseHandler(this, dataType, content));
		} catch (Exception e) {
			hideLoading();
			e.printStackTrace();
			ToastUtil.toastMessageWithId(getActivity(), 2131427627);
		}
	}

}
