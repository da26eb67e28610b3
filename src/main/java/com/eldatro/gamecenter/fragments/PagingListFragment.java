/*
 * Shows a server-backed list one page at a time, as a fragment base class. onCreateView builds or
 * reuses the root view, finds the list, lets the subclass add headers and footers through
 * initListView, and attaches a CommonAdapter. loadNextPageIfIdle sends each page request through
 * the subclass's loadData, stamped with requestTime. The response comes back through appendData,
 * which drops replies whose stamp is stale and then calls finishLoadData. The asyntaskIsFinished
 * flag allows only one request at a time, and the adapter's onShowLast callback drives loading of
 * the following pages.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CommonAdapter;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;
import com.alsatec.gchelper.fragment.ActionbarFragment;

import java.util.List;

/**
 * 基于@<code>CommonAdapter</code>分页列表基类；说明：<br>
 * 派生类必须实现的抽象方法有如下3个：<br>
 * <ul>
 * <li>{@link #getViewBinder()}</li>
 * <li>{@link #getItemLayoutId()}</li>
 * <li>{@link #loadData(RequestParams, long)}</li>
 * </ul>
 * 覆盖 {@link #initListView(android.widget.ListView)} 时须调用 super.initListView()。
 *
 * @param <I> the type
 */
public abstract class PagingListFragment<I extends IItem> extends ActionbarFragment implements AbsListView.OnScrollListener,
        CommonAdapter.OnShowLastListener {

    protected CommonAdapter<I> adapter;
    protected ListView listView;
    /**
     * True while no page request is in flight; loadNextPageIfIdle clears it and finishLoadData
     * sets it again.
     */
    protected boolean asyntaskIsFinished = true;
    protected GCAsyncHttpClient mGCHttpClient = null;
    private View footerView;
    /**
     * Makes the end-of-list handling in onShowLast run once per refresh cycle.
     */
    private boolean endReached;
    private View loadingView;
    /**
     * Stamp of the current first-page load; appendData ignores any response that carries a
     * different stamp.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Kept by this class because the no-argument constructor leaves it 0, and a value of 0 skips
     * setting the title text.
     */
    private int titleResId2;
    private ActionBar actionBar;
    private LayoutInflater layoutInflater;
    private View refreshButton;
    private View refreshIcon;
    protected abstract int getItemLayoutId();

    protected abstract CommonAdapter.ViewBinder<I> getViewBinder();

    protected abstract void loadData(RequestParams params, long requestTime);

    public PagingListFragment(int titleResId) {
        super(titleResId);
        this.titleResId2 = titleResId;
    }

    public PagingListFragment() {
    }

    /**
     * The method is external method;Please do not override this method!<br/>
     * If there is a need please override the method:
     * {@link  #initView(LayoutInflater, ViewGroup, Bundle)}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored first, because initListView and initActionBarViews inflate with it during this
        // same call.
        this.layoutInflater = inflater;
        // A retained root view is reused after it is detached from its old parent, since a view
        // can have only one parent.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            rootView = initView(inflater, container, savedInstanceState);
        }
        // Runs on every call, so each new view creation builds a fresh adapter with no loaded
        // items.
        initViews();
        initActionBarViews();
        hideFooterLoading();
        onViewCreated(savedInstanceState);
        return rootView;
    }

    private void initViews() {
        listView = findViewById(R.id.list);
        if (listView == null) {
            listView = findViewById(R.id.gridview);
        }

        if (listView == null) {
            return;
        }
        // The list reports scroll state changes here; onScrollStateChanged uses them to fade the
        // refresh controls.
        listView.setOnScrollListener(this);
        initListView(listView);
        // footerView is assigned only by the base initListView, so this check fails when an
        // override skips the super call.
        if (footerView == null)
            throw new IllegalStateException("请在initListView()中调用super.initListView()！");
        // Starts with no items; the binder and item layout come from the subclass.
        adapter = new CommonAdapter<I>(AppContent.getInstance(), null, getViewBinder(), getItemLayoutId());
        adapter.setOnShowLastListener(this);
        listView.setAdapter(adapter);
        loadingView = findViewById(R.id.loading_bar);
    }

    private void initActionBarViews() {
        actionBar = findViewById(R.id.top_ab);
        if(actionBar==null){
            return;
        }
        // Adds the logo and title views only once, when the center area of the action bar is still
        // empty.
        if (actionBar.getCenterActionBar().getChildCount() == 0) {
            actionBar.addLeftActionItem(getLayoutInflater().inflate(R.layout.actionbar_home_logo, null));
            actionBar.addCenterActionItem(layoutInflater.inflate(R.layout.actionbar_text_title, null));
        }

        findViewById(R.id.word_id).setVisibility(View.VISIBLE);
        findViewById(R.id.word_id).setOnClickListener(new FinishActivityClickListener(this));
        TextView word_text = findViewById(R.id.word_text);
        if (word_text != null && titleResId2 > 0) {
            word_text.setText(titleResId2);
        }
        // Runs last, so a subclass hook can replace the click listener and title set above.
        initActionBar(actionBar);
    }

    protected void enableRefreshButton() {
        initRefreshButton();
    }

    public void showLoading() {
        // Looks the view up lazily, for callers that run before initViews has found it.
        if (loadingView == null) {
            loadingView = rootView.findViewById(R.id.loading_bar);
        }
        if (loadingView != null) {
            loadingView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    protected View getRootView() {
        return rootView;
    }

    /**
     * Override and return a {@link android.view.View} you want to set as content
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paging_list_view, container, false);
    }

    /**
     * 覆盖本方法，初始化listView；并，调用<code>super.initListView</code>！
     */
    protected void initListView(ListView listView) {
        footerView = layoutInflater.inflate(R.layout.item_load, null);
        listView.addFooterView(footerView);
    }

    /**
     * 初始化ActionBar
     */
    protected void initActionBar(ActionBar actionBar) {

    }

    protected void onRefresh() {
    }

    protected void onViewCreated(Bundle savedInstanceState) {
    }

    /**
     * Returns 0 after onDestroy has cleared the adapter.
     */
    protected int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public GCAsyncHttpClient getHttpClient() {
        // Gets the shared client once and caches it on first use.
        if (mGCHttpClient == null) {
            mGCHttpClient = GCAsyncHttpClient.getInstance();
        }
        return mGCHttpClient;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list reports page index 0, so resuming with nothing loaded and no request
        // pending starts the first load.
        if (getCurrentPageIndex() == 0 && asyntaskIsFinished) {
            loadNextPageIfIdle();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this fragment, then clears the adapter so that any late
        // appendData call returns early.
        getHttpClient().cancelRequests(this,true);
        GPlusLogUtil.i("PagingListFragment", "onDestroy ");
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    public final void appendData(int total, List<I> items, long requestTime) {
        if (adapter == null || requestTime != this.requestTime) {
            return;
        }
        // A total of 0 that still comes with items is treated as unbounded, so paging does not
        // stop after this page.
        if (total == 0 && items != null && items.size() > 0) {
            total = Integer.MAX_VALUE;
        }
        adapter.setTotalSize(total);
        adapter.appendAll(items);
        finishLoadData(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the end flag and the adapter. It also forces the idle flag, so a new first-page
     * request starts even while one is pending.
     */
    public final void refresh() {
        endReached = false;
        adapter.reset();
        // If the reset adapter is empty, the next load stamps a new requestTime, and replies to
        // the older request are then dropped.
        asyntaskIsFinished = true;
        loadNextPageIfIdle();
        adapter.notifyDataSetChanged();
        onRefresh();
    }

    private boolean loadNextPageIfIdle() {
        if (asyntaskIsFinished) {
            asyntaskIsFinished = false;
            // Only the first page gets a new stamp and the full-screen loading view; later pages
            // show the footer spinner instead.
            if (getCurrentPageIndex() == 0) {
                requestTime = System.currentTimeMillis();
                showLoading();
            }
            // refreshIndicator exists only after initRefreshButton has found the button, hence the
            // check.
            if (refreshButton != null) {
                refreshIndicator.startAnimation();
            }
            loadData(buildRequestParams(), requestTime);
            return true;
        }
        return false;
    }

    /**
     * Must run after every request, success or failure, or the idle flag stays cleared and no
     * further page loads.
     */
    public final void finishLoadData(boolean isSuccess) {
        if (refreshButton != null) {
            refreshIndicator.reset();
        }
        asyntaskIsFinished = true;
        hideFooterLoading();
        hideLoading();
        if (!isSuccess) {
            Toast.makeText(AppContent.getInstance(), R.string.tip_network_error, Toast.LENGTH_SHORT).show();
        }
    }

    protected final int getPageSize() {
        return adapter.getPageSize();
    }

    protected void setPageSize(int pageSize) {
        adapter.setPageSize(pageSize);
    }

    private int getCurrentPageIndex() {
        // Returns 0 when the adapter is missing or empty, whatever page index the adapter holds.
        return adapter == null || adapter.getCount() == 0 ? 0 : adapter.getPageIndex();
    }

    private int getLoadedCount() {
        return adapter == null || adapter.getCount() == 0 ? 0 : adapter.getCount();
    }

    private int getEndIndex() {
        // With nothing loaded the range is 0 to 9. Otherwise, with 20 loaded and a page size of
        // 10, start is 20 and end is 20 + 10 - 1 = 29, an inclusive range.
        return adapter == null || adapter.getCount() == 0 ? 9 : adapter.getPageSize() + getLoadedCount() - 1;
    }

    private RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        params.put("start", String.valueOf(getLoadedCount()));
        params.put("end", String.valueOf(getEndIndex()));
        return params;
    }

    private void showFooterLoading() {
        footerView.findViewById(R.id.protrail).setVisibility(View.VISIBLE);
    }

    private void hideFooterLoading() {
        footerView.findViewById(R.id.protrail).setVisibility(View.GONE);
    }

    @Override
    public void onShowLast(CommonAdapter<? extends IItem> commonAdapter, boolean isLast) {
        // A true flag shows the footer spinner and asks for the next page; the request is skipped
        // while one is still in flight.
        if (isLast) {
            showFooterLoading();
            loadNextPageIfIdle();
        } else {
            if (!endReached) {
                endReached = true;
                // The end toast appears only when more than one page is loaded, so a short
                // single-page list shows no message.
                if (adapter.getCount() > adapter.getPageSize()) {
                    Toast.makeText(AppContent.getInstance(), R.string.tip_load_end, Toast.LENGTH_LONG).show();
                }
                hideFooterLoading();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts a fixed entry on API levels above 11 so the saved bundle is never empty.
        if (Build.VERSION.SDK_INT > 11) {
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        }
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(int id) {
        // The result is cast unchecked to the caller's type, so a wrong type fails where it is
        // assigned; the method returns null before a root view exists.
        return (rootView != null) ? (V) rootView.findViewById(id) : null;
    }

    protected <V extends View> V findViewById(View container, int id) {
        return (V) container.findViewById(id);
    }

    public String getFragmentTag() {
        return getClass().getName();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public ListView getListView() {
        return listView;
    }

    private void initRefreshButton() {
        // Does nothing unless the layout has a refresh button. The same fields guard the refresh
        // animation and the scroll fading.
        refreshButton = findViewById(R.id.refresh_button);
        if (refreshButton != null) {
            refreshButton.setVisibility(View.VISIBLE);
            refreshIndicator = new PagingAnimationListener(this);
            // One full turn about the view's own center, lasting 1000 ms.
            refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setDuration(1000);
            refreshIcon = findViewById(R.id.refresh_element);
            bottomBar = findViewById(R.id.bottom_bar);
            refreshIcon.setOnClickListener(new RefreshClickListener(this));
        }
    }

    View bottomBar;
    Animation refreshAnimation;
    PagingAnimationListener refreshIndicator;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // refreshIcon and bottomBar are set only when the refresh button was found, so this check
        // guards their use.
        if (refreshButton != null) {
            // The controls are more opaque at rest (alpha 200) and fainter while the list scrolls
            // (alpha 100).
            if (scrollState == SCROLL_STATE_IDLE) {
                refreshIcon.getBackground().setAlpha(200);
                bottomBar.getBackground().setAlpha(200);
            } else {
                refreshIcon.getBackground().setAlpha(100);
                bottomBar.getBackground().setAlpha(100);
            }
        }
    }
 }
