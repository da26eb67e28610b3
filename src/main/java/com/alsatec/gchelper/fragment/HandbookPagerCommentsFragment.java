/*
 * Shows a paged list of replies to one thread, with a text box for posting a reply and a button
 * that opens the thread's group. initViews resolves the thread id, from the arguments first, then
 * the intent, then the thread object. loadData sends that id and a sort order to the replies URL.
 * To post, onClick calls initActionBarViews, which needs a user id and non-empty input, disables
 * the send button, hides the keyboard and shows loading. It then either shows the login dialog or
 * posts the text as formatted by loadNextPageIfIdle. That method inserts a space before text that
 * looks like a link. getCurrentPageIndex only hides the soft keyboard.
 */
package com.alsatec.gchelper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.adapter.CommonAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.IntentUtil;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.activity.GroupActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HandbookPagerCommentsFragment extends PagingListFragment<ThreadReply> implements
		View.OnClickListener, CommonAdapter.ViewBinder<ThreadReply> {

	public static final String EXTRA_THREAD = "thread";
	public static final String EXTRA_THREAD_ID = "threadId";

	private Thread thread;
	private long threadId;
	private Button groupButton;
    EditText contentEdit;
    View sendButton;
	/**
	 * false sends sort "create_d"; true sends "create_a".
	 */
	private boolean newestFirst = false;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_thread_comments, null);
	}

	@Override
	protected void initListView(ListView listView) {
		super.initListView(listView);
		View footer = getLayoutInflater().inflate(R.layout.layout_thread_comment_footer, null);
		// The footer is added after the base setup, so it sits below the reply rows.
		listView.addFooterView(footer);
	}

	@Override
	protected void loadData(RequestParams params, long startIndex) {
		params.put("threadId", "" + threadId);
		params.put("sort", newestFirst ? "create_a" : "create_d");

		// The handler gets startIndex along with this fragment, so the response can be tied to the
		// page that asked for it.
		getHttpClient().get(
				this,
				ServiceHost.getInstance().getTopicRepliesUrl(),
				params,
				new ThreadRepliesResponseHandler(this, ThreadReplies.class, startIndex));
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.fragment_thread_comments_item;
	}

	@Override
	protected CommonAdapter.ViewBinder<ThreadReply> getViewBinder() {
		return this;
	}

	@Override
	public void bindView(Context context, View view, ThreadReply data, int index) {

		// The holder is cached in the row's tag, so a recycled row reuses it and only the first
		// bind creates one.
		ThreadReplyViewHolder holder = (ThreadReplyViewHolder) view.getTag();
		if (holder == null) {
			holder = new ThreadReplyViewHolder(this, view);
			view.setTag(holder);
		}

		holder.bindData(data, index);

	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {

		// initViews runs before any listener is attached, so a fragment with no thread id throws
		// here before the UI is wired up.
		initViews();

        groupButton = (Button) findViewById(R.id.topic_detail_to_group);
        groupButton.setOnClickListener(this);
			contentEdit = (EditText) findViewById(R.id.comment_edit);
			sendButton = findViewById(R.id.comment_post_btn);
				sendButton.setOnClickListener(this);

	}

	void initViews() {
		// get threadId
		Bundle arguments = getArguments();
		// 0 stands for "no id"; the intent is tried next.
		threadId = arguments == null ? 0
				: arguments.getLong(EXTRA_THREAD_ID, 0);
		if (threadId == 0) {
			threadId = getActivity().getIntent().getLongExtra(EXTRA_THREAD_ID, 0);
		}

		thread = arguments == null ? null : (Thread) arguments
				.getSerializable(EXTRA_THREAD);
		if (thread == null) {
			thread = ((Thread) getActivity().getIntent().getSerializableExtra(EXTRA_THREAD));
		}
		// The thread object supplies the id only when neither source gave an explicit id, so an
		// explicit id wins over the thread's own.
		if (threadId == 0
				&& thread != null) {
			threadId = thread.getThread_id();
		}
		if (threadId == 0) {
			// Every source came up empty, so the fragment cannot load replies.
			throw new IllegalArgumentException("not find argument: threadId.");
		}

		getArguments();



	}

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            initActionBarViews();
            AppContent.event("tjxq.fb");
        }else if (v == groupButton){
            Bundle bundle = new Bundle();
            // This needs the thread object; when only an id was supplied, thread is null and
            // reading group_id throws.
            bundle.putLong("groupId", thread.group_id);
            IntentUtil.redirectToNext(getActivity(), GroupActivity.class, bundle);
            AppContent.event("tjxq.gd");
        }
    }

    void initActionBarViews() {

        // Without a user id the tap is ignored silently, before anything is disabled or shown.
        if (AppContent.getInstance().getUid() == null) {
            return;
        }

        // nothing to send when the input is empty
        if (contentEdit.getText().length() == 0 ) {
            return;
        }

        // The button is disabled before the request so that repeated taps don't start a second
        // post.
        sendButton.setEnabled(false);
        getCurrentPageIndex();
        showLoading();
        // A user with an id who is not logged in gets the login dialog, and the callback receives
        // this fragment; no post is sent on this path.
        if (!AppContent.getInstance().isLoggedIn()) {
            AppContent.getInstance().showLoginDialog(getActivity(), new CommentLoginCallback(this));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            String url = ServiceHost.getInstance().getReplyThread(threadId);
            String desc = loadNextPageIfIdle();
            // Leading newlines are removed: "\n\nhi" becomes "hi".
            desc = desc.replaceAll("^\\n*", "");
            params.put("desc", desc);
            // The Type from the token tells the response handler how to parse the reply.
            Type type = new MapTypeToken(this).getType();
            try {

			        GCAsyncHttpClient.getInstance().post(this, url, params, "application/json",new SubmitCommentResponseHandler(this,type)

			);
            } catch (UnsupportedEncodingException e) {
                // If the body cannot be encoded, the exception is only printed and no request is
                // sent.
                e.printStackTrace();
            }

        }


    }

    private String loadNextPageIfIdle() {
        String regEx;
        Pattern p;
        Matcher m;

        // Returns an empty string at once for empty input, skipping the regex passes.
        String content = contentEdit.getText().toString();
        if (content == null || content.equals("")) {
            return "";
        }

        regEx = "([^\\x00-\\xff]{1})(([A-Za-z0-9]+(\\.[A-Za-z0-9]+)*?(\\.[A-Za-z0-9]{2,3}))|(\\d+(\\.\\d+){3}))";
        p = Pattern.compile(regEx);
        m = p.matcher(content);
        content = m.replaceAll("$1 $2");
        regEx = "([^ /]{1})(((www|((http[s]{0,1}|ftp)://[A-Za-z0-9]+))(\\.[A-Za-z0-9]+)+?(\\.[A-Za-z0-9]{2,3}))|(\\d+(\\.\\d+){3}))";

        p = Pattern.compile(regEx);
        m = p.matcher(content);
        content = m.replaceAll("$1 $2");

        return content;
    }

    private void getCurrentPageIndex() {
        // hide soft input after tap sent button
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
