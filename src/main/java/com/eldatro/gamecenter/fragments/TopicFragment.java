/*
 * Shows one discussion thread as a paged list of replies, with a header for the thread and its
 * group and a child fragment for writing replies. Setup is a chain: onViewCreated reads the thread
 * and group from the arguments or the intent, then binds the thread or requests it by id. After
 * that, finishLoadThread fetches the group if needed, and finishLoadGroupInfo fills the header and
 * attaches the reply fragment. loadData requests reply pages using the sort and author-only flags
 * that the dropdown popup toggles.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.PostsActivity;
import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.ShareUtils;
import com.eldatro.gamecenter.widget.PopupMenu;
import com.alsatec.gchelper.common.CommonReplyFragment;

public class TopicFragment extends PagingListFragment<ThreadReply> implements View.OnClickListener,
        ViewBinder<ThreadReply> {
    public static final String EXTRA_THREAD_ID = "threadId";
    public static final String EXTRA_THREAD = "thread";
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_GROUP = "group";
    public static final String EXTRA_SHOW_GROUP_BUTTON = "SHOW_GROUP_BUTTON";

    long threadId;
    /**
     * Zero means unknown; set by initViews, or later from the thread in finishLoadThread.
     */
    long groupId;
    com.eldatro.gamecenter.model.group.Thread thread;
    UserGroup group;
    TopicHeaderHolder header;
    boolean sortAscending = true;
    private boolean authorOnly;
    private boolean showGroupButton;
    Handler refreshHandler;
    private View refreshButton2;
    private View replyButton;

    private TextView sortLabel;

    /**
     * Shows the overflow button in the custom action bar view and sends its clicks to onClick,
     * which opens the dropdown popup.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        ImageView overflowButton = (ImageView) findView(getSherlockActivity().getSupportActionBar()
                .getCustomView(), R.id.action_bar_overflow_button);
        overflowButton.setImageResource(R.drawable.drop_down_button);
        overflowButton.setVisibility(View.VISIBLE);
        overflowButton.setOnClickListener(this);
    }

    private PopupMenu popupMenu;

    /**
     * Builds the popup and its click wiring only on the first call; every call sets its width to
     * the current screen width in pixels before showing it on rootView.
     */
    private void initActionBarViews() {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(getActivity(), R.layout.popup_dropdown_menu);
            popupMenu.findViewById(R.id.popup_sort).setOnClickListener(this);
            popupMenu.findViewById(R.id.popup_manager).setOnClickListener(this);
            popupMenu.findViewById(R.id.action_bar_share_button).setOnClickListener(this);
            popupMenu.setFocusable(false);
            popupMenu.setOutsideTouchable(true);
            sortLabel = (TextView) popupMenu.findViewById(R.id.popup_sort);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        popupMenu.setWidth(dm.widthPixels);
        popupMenu.show(rootView, 9, true);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.topic_fragment, null);
    }

    /**
     * The header holder is created here because the thread and group steps later bind data into
     * it.
     */
    @Override
    protected void initListView(ListView listView) {
        header = new TopicHeaderHolder(this);
        listView.addHeaderView(header.getRootView());

        super.initListView(listView);

        listView.addFooterView(getLayoutInflater().inflate(R.layout.topic_footer, null));
    }

    /**
     * Each request carries threadId, sort "create_a" when sortAscending is true and "create_d"
     * otherwise, repliedRows 2, and the author id only in author-only mode with a known thread.
     */
    @Override
    protected void loadData(RequestParams params, long requestId) {
        params.put("threadId", "" + threadId);
        params.put("sort", sortAscending ? "create_a" : "create_d");
        params.put("repliedRows", "2");
        if (thread != null && authorOnly) {
            params.put("authorId", thread.userid);
        }

        getHttpClient().get(this, ServiceHost.getInstance().getTopicRepliesUrl(),
                params, new ThreadRepliesResponseHandler(this, ThreadReplies.class, requestId));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.post_list_item;
    }

    @Override
    protected ViewBinder<ThreadReply> getViewBinder() {
        return this;
    }

    /**
     * Keeps a TopicReplyHolder in each row's tag and creates one only for a row that has none, so
     * recycled rows reuse their holder.
     */
    @Override
    public void bindView(Context context, View view, ThreadReply item, int position) {
        TopicReplyHolder holder = (TopicReplyHolder) view.getTag();
        if (holder == null) {
            holder = new TopicReplyHolder(this, view);
            view.setTag(holder);
        }
        holder.bindData(item, position);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        refreshHandler = new Handler();
        // The intent is read only when the arguments are absent or give false, so either source
        // can turn the button on.
        showGroupButton = getArguments() != null && getArguments().getBoolean(EXTRA_SHOW_GROUP_BUTTON, false);
        if (!showGroupButton) {
            showGroupButton = getActivity().getIntent().getBooleanExtra(EXTRA_SHOW_GROUP_BUTTON, false);
        }
        initViews();
        loadNextPageIfIdle();
    }

    /**
     * Each value is looked up in the arguments first, then in the activity intent. threadId falls
     * back to the thread's id, and the method throws if it is still zero. A group object overrides
     * any group id found earlier: a groupId of 5 with a group whose id is 7 leaves 7.
     */
    void initViews() {
        Bundle b = getArguments();
        threadId = (b == null ? 0L : b.getLong(EXTRA_THREAD_ID, 0L));
        if (threadId == 0L) {
            threadId = getActivity().getIntent().getLongExtra(EXTRA_THREAD_ID, 0L);
        }
        thread = (b == null ? null : (com.eldatro.gamecenter.model.group.Thread) b
                .getSerializable(EXTRA_THREAD));
        if (thread == null) {
            thread = (com.eldatro.gamecenter.model.group.Thread) getActivity().getIntent()
                    .getSerializableExtra(EXTRA_THREAD);
        }
        if (threadId == 0L && thread != null) {
            threadId = thread.getThread_id();
        }
        if (threadId == 0L) {
            throw new IllegalArgumentException("not find argument: threadId.");
        }
        b = getArguments();
        groupId = (b == null ? 0L : b.getLong(EXTRA_GROUP_ID, 0L));
        if (groupId == 0L) {
            groupId = getActivity().getIntent().getLongExtra(EXTRA_GROUP_ID, 0L);
        }
        group = (UserGroup) (b == null ? null : b.getSerializable(EXTRA_GROUP));
        if (group == null) {
            group = (UserGroup) getActivity().getIntent().getSerializableExtra(EXTRA_GROUP);
        }
        if (group != null) {
            groupId = group.getId();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == refreshButton2) {
            refresh();
        } else if (v == replyButton) {
            // Replying needs a known group; with groupId zero the tap does nothing. A logged-out
            // user gets the login dialog with a ClickRetryLoginCallback for this view instead of
            // PostsActivity.
            if (groupId > 0) {
                if (!AppContent.getInstance().isLoggedIn()) {
                    AppContent.getInstance().showLoginDialog(getActivity(),
                            new ClickRetryLoginCallback(this, v));
                } else {
                    Intent intent = new Intent(getActivity(), PostsActivity.class);
                    intent.putExtra(EXTRA_THREAD_ID, threadId);
                    intent.putExtra(EXTRA_GROUP_ID, groupId);
                    // Request code 1; the result arrives in onActivityResult, which first forwards
                    // it to the reply fragment.
                    startActivityForResult(intent, 1);
                }
            }
        } else if (v.getId() == R.id.popup_manager) {
            // popup_manager flips the sort order and reloads; while the thread is unknown it
            // changes nothing, but the popup is still dismissed.
            if (thread != null) {
                sortAscending = !sortAscending;
                refresh();
            }
            popupMenu.dismiss();

        } else if (v.getId() == R.id.popup_sort) {
            if (thread != null) {
                // popup_sort toggles author-only mode and swaps its own label between two strings
                // to match.
                authorOnly = !authorOnly;
                if (authorOnly) {
                    sortLabel.setText(R.string.popup_sort_all);
                } else {
                    sortLabel.setText(R.string.popup_sort_author);
                }
                refresh();
            }
            popupMenu.dismiss();
        } else if (v.getId() == R.id.action_bar_share_button) {//分享
            if (thread != null) {
                // The share link is built from threadId and carries the thread's title,
                // description and screen URL; an event is then recorded through AppContent.event.
                ShareUtils.shareWebpage(getActivity(), ServiceHost.getInstance().getThreadShareUrl("" + threadId),
                        thread.title, thread.desc, thread.screen_url);
                AppContent.event("fx.qz");
            }
            popupMenu.dismiss();
        } else if (v.getId() == R.id.action_bar_overflow_button) {
            initActionBarViews();
        }
    }

    /**
     * A thread that was passed in is bound to the header at once, and setup goes on to
     * finishLoadThread; otherwise the thread is requested by id and ThreadResponseHandler2 gets
     * the result.
     */
    private void loadNextPageIfIdle() {
        if (thread != null) {
            header.bindData(thread);
            showThreadTitle();
            finishLoadThread();
        } else {
            String url = ServiceHost.getInstance().getReplyThread(threadId);
            getHttpClient().get(url, new ThreadResponseHandler2(this,
                    com.eldatro.gamecenter.model.group.Thread.class));
        }
    }

    final void showThreadTitle() {
        setTitle(thread.title);
    }

    /**
     * Takes the group id from the thread if it is still unknown. It then requests the group when
     * only the id is known, or goes straight to finishLoadGroupInfo when the group object exists;
     * with neither, no reply fragment is attached.
     */
    final void finishLoadThread() {
        if (groupId == 0L && thread != null) {
            groupId = thread.getGroup_id();
        }
        if (groupId != 0L && (group == null)) {
            getHttpClient().get(ServiceHost.getInstance().getGroupInfoUrl(thread.group_id), new UserGroupResponseHandler2(
                    this, UserGroup.class));
        } else if (group != null) {
            finishLoadGroupInfo();
        }
    }

    final void finishLoadGroupInfo() {
        header.setGroupInfo();

        buildRequestParams();
    }

    /**
     * The reply fragment.
     */
    private CommonReplyFragment replyFragment;

    /**
     * Creates a CommonReplyFragment for this thread and group, with a RefreshPostsListener for
     * this fragment, and puts it in reply_container, replacing any fragment already there.
     */
    private void buildRequestParams() {
        replyFragment = new CommonReplyFragment();
        replyFragment.setPostsListener(new RefreshPostsListener(this));
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_GROUP_ID, group.getId());
        bundle.putLong(EXTRA_THREAD_ID, threadId);
        replyFragment.setArguments(bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.reply_container, replyFragment);
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (replyFragment != null) {
            replyFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    Runnable pendingRunnable;
    TopicReplyHolder pendingHolder;

    @Override
    public void onResume() {
        super.onResume();
        // A holder parked in pendingHolder is reloaded on the next resume and then cleared, so
        // later resumes do not reload it again.
        if (pendingHolder != null) {
            pendingHolder.reload();
            pendingHolder = null;
        }
    }

}
