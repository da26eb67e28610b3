/*
 * Hosts a BrowserContentView that loads the URL given in the launching intent, after setting an
 * auth cookie and a view cookie for it. The view reports through doProgress: 100 refreshes the
 * action bar for the page type and hides the progress view, -1 rebuilds the page bar, and any
 * other value shows a percentage. The page type number from contentView selects the action bar
 * layout, how back navigation behaves, how paging URLs are built and whether join-group actions
 * apply. Join status and join requests go out through the activity's HTTP client to handlers in
 * the same package.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;

public class WebBrowserActivity extends BaseFragmentActivity implements BrowserContentView.IBrowserContentListener,
    BrowserContentView.IBrowserverrideUrlLoading {
    /**
     * Created once per process in the static initializer, so every instance of this activity
     * shares one cookie manager and one sync manager.
     */
    public final static CookieSyncManager mCookieSyncManager;
    public final static CookieManager mCookieManager;
    static {
        mCookieSyncManager = CookieSyncManager.createInstance(AppContent.getInstance());
        mCookieManager = CookieManager.getInstance();
    }
    private View progressView;
    /**
     * Only a starting value; handleIntent overwrites it with the intent's url extra, which is null
     * when that extra is absent.
     */
    private String currentUrl = ServiceHost.getInstance().getAllGroupsUrl();
    private TextView progressText;
    BrowserContentView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist while the base
        // class's onCreate runs.
        setContentView(R.layout.web_page_layout);
        super.onCreate(savedInstanceState);
        boolean flag = getIntent().getBooleanExtra("fromNotification", false);
        if (flag)
            AppContent.event("n.d.tz");
        // initActionBar runs first so that initView can hand mActionBar and its title view to the
        // content view.
        initActionBar();
        initView();
        // handleIntent calls contentView.canGoBack, so the first initView must have assigned
        // contentView. The second initView then sets cookies for the URL taken from the intent and
        // loads it.
        handleIntent(getIntent());
        initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the URL and title from the new intent, then initView reapplies cookies and
        // loads that URL.
        handleIntent(intent);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the base class tears down the activity.
        contentView.destroy();
        super.onDestroy();
    }

    @Override
    public void initView() {
        contentView = (BrowserContentView) findViewById(R.id.content_browser);
        contentView.setWebLoading(findViewById(R.id.webpage_loading));

        if (contentView != null) {
            if (mActionBar != null) {
                contentView.setTitleView((TextView) mActionBar.getCenterActionBar()
                    .findViewById(R.id.title));
            }

            CookieManager.getInstance().setAcceptCookie(true);
            contentView.getSettings().setSupportZoom(false);
            contentView.getSettings().setUseWideViewPort(false);
            contentView.getSettings().setBuiltInZoomControls(false);
            contentView.getSettings().setJavaScriptEnabled(true);
            contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            contentView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // Registers this activity for the doProgress, doState and updateUrl callbacks.
            contentView.getBrowserContentListenerFirer().addListener(this);
            contentView.setBackgroundColor(0);
            contentView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            contentView.setActionbar(mActionBar);
            contentView.setBrowserverrideUrlLoading(this);
            // Both cookies expire one year ahead, as given by StringUtil.getNextYearDateTime, and
            // cover the whole path. sync runs after both are set so they are flushed before
            // loadUrl requests the page.
            mCookieManager.setCookie(currentUrl, "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue() + "; Domain=ma.gamecenter.example; Expires="
                + StringUtil.getNextYearDateTime() + "; Path=/");
            mCookieManager.setCookie(currentUrl, "view=" + "m" + "; Domain=ma.gamecenter.example; Expires=" + StringUtil.getNextYearDateTime() + "; Path=/");
            mCookieSyncManager.sync();
            contentView.loadUrl(currentUrl);
        }
    }

    /**
     * A null intent leaves currentUrl unchanged. Otherwise currentUrl takes the url extra, the
     * notify flag records a click timestamp under the n.d.tz counter, and a title extra replaces
     * the action bar title.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            currentUrl = intent.getStringExtra("url");
            if (intent.getBooleanExtra("notify", false)) {
                AppContent.getInstance().getGameInfoSqlite()
                    .updateButtonClickCount("n.d.tz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            }
            if (intent.hasExtra("title") && mActionBar != null)
                ((TextView) mActionBar.getCenterActionBar().findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        }
        // When the view already has history, it steps back once.
        if (contentView.canGoBack()) {
            contentView.goBack();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // The toolbar back button first tries in-page history, and the activity finishes only when
        // handleBackPress reports there is nothing to go back to.
        case R.id.btn_back:
            if (handleBackPress()) {
                finish();
            }
            break;
        // Both controls call handleActionClick with isJoined false, so on a type 1 page a click
        // always sends a join request.
        case R.id.iv_account_icon:
        case R.id.btn_right_action:
            handleActionClick(false);
        default:
            break;
        }
    }

    /**
     * Returns true when the caller should leave the page, by finishing or by default key handling.
     * Returns false after it has already moved back in the web history itself.
     */
    private boolean handleBackPress() {
        int times;
        String currentUrl;
        String formerUrl;
        WebBackForwardList webList;

        if (contentView.canGoBack()) {
            int type = contentView.getType();
            // These page types always leave the page and never walk the web history.
            switch (type) {
            case 7: // member_threads
            case 2: // mypost
            case 9:
            case 12:
            case 13:
            case 16:
                return true;
            }
            // Walks backwards from the current entry, counting one step per entry that matches its
            // predecessor by isSameURL or is the noinfo asset page. Example: history A, B, B with
            // index 2: B matches B, so times is 2 and index is 1; B differs from A, so the loop
            // stops and goBackOrForward(-2) lands on A.
            webList = contentView.copyBackForwardList();
            int index = webList.getCurrentIndex();
            times = 1;
            while (index > 0) {
                currentUrl = webList.getItemAtIndex(index).getUrl();
                formerUrl = webList.getItemAtIndex(index - 1).getUrl();
                if (BrowserContentView.isSameURL(currentUrl, formerUrl) || currentUrl.equals("file:///android_asset/noinfo.html")) {
                    times++;
                    index--;
                } else {
                    break;
                }
            }
            // Index 0 means every earlier entry was skipped as a duplicate, so the page is left
            // instead of navigating.
            if (index != 0) {
                contentView.goBackOrForward(-times);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only while the content view is visible, and the event is
        // consumed when handleBackPress moved back in history.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && contentView.getVisibility() == View.VISIBLE) {
            if (!handleBackPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        findViewById(R.id.btn_back).setOnClickListener(this);
        // The right part of the action bar starts hidden; refreshActionBar shows it per page type
        // once a page finishes loading.
        mActionBar.getRightActionBar().setVisibility(View.GONE);
    }

    /**
     * Called from initTitle and when progress reaches 100. force is passed to JoinStatusHandler
     * for type 1, and for types 2, 7, 8 and 11 it reloads the page instead of resetting the action
     * bar.
     */
    void refreshActionBar(boolean force) {
        switch (contentView.getType()) {
        // The right button's click goes through onClick to handleActionClick, which loads the app
        // store URL for type 4.
        case 4:
            findViewById(R.id.logo).setVisibility(View.GONE);
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.btn_right_action)).setText(R.string.receive_code);
            findViewById(R.id.iv_account_icon).setVisibility(View.GONE);
            mActionBar.findViewById(R.id.btn_right_action).setOnClickListener(this);
            findViewById(R.id.btn_right_action).setVisibility(View.VISIBLE);
            mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
            break;
        case 10:
        case 15:
            findViewById(R.id.logo).setVisibility(View.GONE);
            findViewById(R.id.btn_right_action).setVisibility(View.GONE);
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
            mActionBar.findViewById(R.id.iv_account_icon).setVisibility(View.VISIBLE);
            // A null parameter map, a missing or empty view value, and view=grid all set
            // isListMode. That shows the to-list icon with GridToListClickListener, and any other
            // view value shows the to-grid icon.
            Map<String, String> params = contentView.getUrlParams();
            boolean isListMode = true;
            if (params != null) {
                String viewMode = params.get("view");
                if (StringUtil.isEmptyOrNull(viewMode)) {
                    isListMode = true;
                } else {
                    isListMode = viewMode.equals("grid") ? true : false;
                }
            }
            if (isListMode) {
                ((ImageView) mActionBar.findViewById(R.id.iv_account_icon)).setImageResource(R.drawable.icon_recommend_to_list);
                mActionBar.findViewById(R.id.iv_account_icon).setOnClickListener(new GridToListClickListener(this));
            } else {
                ((ImageView) mActionBar.findViewById(R.id.iv_account_icon)).setImageResource(R.drawable.recommend_to_grid);
                mActionBar.findViewById(R.id.iv_account_icon).setOnClickListener(new ListToGridClickListener(this));
            }
            break;
        case 1:// 圈子
            findViewById(R.id.logo).setVisibility(View.GONE);
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            // Without a logged-in profile, the join button is offered at once and no membership
            // lookup is made.
            if (AppContent.getInstance().getProfile() == null) {
                updateJoinButton(false);
                break;
            }
            final String groupId = contentView.getGroupId();
            if (!StringUtil.isEmptyOrNull(groupId)) {
                String lastTs = null;
                long time = System.currentTimeMillis();
                // time defaults to now and is replaced by the page's lastTs value when it parses
                // as a long; a bad value is only logged and now is kept.
                if (contentView.getTitltePageList() != null) {
                    if (contentView.getTitltePageList().containsKey("lastTs")) {
                        try {
                            lastTs = contentView.getTitltePageList().get("lastTs");
                            time = Long.valueOf(lastTs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Clears this group's update flag and stores the access time, but only for groups
                // already present in the service's update map.
                Map<Long, Boolean> userCircleUpdate = GCWakefulService.getUserCircleUpdates();
                if (userCircleUpdate != null) {
                    if (userCircleUpdate.containsKey(Long.valueOf(groupId).longValue())) {
                        userCircleUpdate.put(Long.valueOf(groupId).longValue(), false);
                        AppContent.getInstance().getMyCirclesSqlite()
                            .updateOneCircleAccessTime(AppContent.getInstance().getUid(), groupId, time);
                    }
                }

                // Membership is checked asynchronously; JoinStatusHandler receives the type from
                // BooleanMapTypeToken and the force flag.
                Type type = new BooleanMapTypeToken(this).getType();
                String requestUrl = ServiceHost.getInstance().getIsJoinedGroupUrl(groupId, AppContent.getInstance().getUid());
                getHttpClient().get(this, requestUrl, new JoinStatusHandler(this, type, force));
            }
            break;
        case 2:
        case 7:
        case 8:
        case 11:

            if (force) {
                contentView.reload();
            } else {
                findViewById(R.id.logo).setVisibility(View.GONE);
                mActionBar.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
                findViewById(R.id.btn_right_action).setVisibility(View.GONE);
                mActionBar.findViewById(R.id.iv_account_icon).setVisibility(View.GONE);
            }
            // Uses the same lastTs-or-now timestamp as the group case and saves it as the access
            // time for the list being shown. Types 7, 2 and 8 also clear their new-item flag, and
            // type 11 only updates its access time.
            try {
                String lastTs = null;
                long time = System.currentTimeMillis();
                if (contentView.getTitltePageList() != null) {
                    if (contentView.getTitltePageList().containsKey("lastTs")) {
                        try {
                            lastTs = contentView.getTitltePageList().get("lastTs");
                            time = Long.valueOf(lastTs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                UserPerferences userPerferences = SharedPerferencesUtils.getUserPerferences(AppContent.getInstance().getUid());

                if (contentView.getType() == 7) {
                    userPerferences.accessThreadsTime = time;
                    userPerferences.newThreadsNum = false;
                } else if (contentView.getType() == 2) {
                    userPerferences.accessRepliesTime = time;
                    userPerferences.newRepliesNum = false;
                } else if (contentView.getType() == 11) {
                    userPerferences.accessInventoryTime = time;
                } else if (contentView.getType() == 8) {
                    userPerferences.newMsgNum = false;
                    userPerferences.accessMessageTime = time;
                }
                SharedPerferencesUtils.saveUserPerferences(userPerferences);
            } catch (NumberFormatException e) {
                GPlusLogUtil.e("error", "not lastTs");
            }
            break;
        case 3:
            // Shows the logo instead of the back button and, when a profile exists, the user's
            // avatar as the account icon.
            findViewById(R.id.btn_back).setVisibility(View.GONE);
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
            mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
            if (AppContent.getInstance().getProfile() != null) {
                ImageLoader.getInstance().displayAvatar((ImageView) mActionBar.findViewById(R.id.iv_account_icon), AppContent.getInstance().getProfile());
            }
            break;
        default:
            findViewById(R.id.logo).setVisibility(View.GONE);
            mActionBar.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
            findViewById(R.id.btn_right_action).setVisibility(View.GONE);
            mActionBar.findViewById(R.id.iv_account_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on type 1 pages. Joined hides the right button; not joined shows it labeled join
     * with a WebViewToggleClickListener that carries false.
     */
    final void updateJoinButton(final boolean isJoined) {
        if (contentView.getType() == 1) {
            mActionBar.findViewById(R.id.iv_account_icon).setVisibility(View.GONE);
            if (isJoined) {
                mActionBar.findViewById(R.id.btn_right_action).setVisibility(View.GONE);
            } else {
                ((Button) mActionBar.findViewById(R.id.btn_right_action)).setText(R.string.join);
                mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
                mActionBar.findViewById(R.id.btn_right_action).setVisibility(View.VISIBLE);
                mActionBar.findViewById(R.id.btn_right_action).setOnClickListener(new WebViewToggleClickListener(this, isJoined));
            }
        }
    }

    /**
     * On type 1, isJoined true only shows a toast and false sends a join request for the page's
     * group. On type 4 it loads the app store URL, and other types do nothing.
     */
    final void handleActionClick(boolean isJoined) {
        if (contentView.getType() == 1) {
            if (isJoined) {
                ToastUtil.toastMessageWithId(this, R.string.alread_joined_group);
                return;
            } else {
                sendJoinGroupRequest(null);
            }
        } else if (contentView.getType() == 4) {
            contentView.load(ServiceHost.getInstance().getAppStoreUrl());
        }
    }

    /**
     * 发送加入圈子请求
     * 
     * @param groupID
     */
    private void sendJoinGroupRequest(final String groupID) {
        Type type;
        // A join needs a logged-in profile. A null or empty groupID falls back to the current
        // page's group, and if that is empty too nothing is sent.
        if (AppContent.getInstance().getProfile() == null) {
            return;
        }
        String id;
        if (StringUtil.isEmptyOrNull(groupID)) {
            id = contentView.getGroupId();
        } else {
            id = groupID;
        }
        if (StringUtil.isEmptyOrNull(id)) {
            return;
        }
        // The click counter is written before the request goes out, so it counts every attempt
        // that reaches this point.
        AppContent.getInstance().getGameInfoSqlite()
            .updateButtonClickCount("mgr.tjqz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        try {
            type = new UserGroupListTypeToken(this).getType();
            String url = ServiceHost.getInstance().getJoinGroupUrl(id);
            // Sends a PUT with a null body; WebGroupJoinHandler gets the reply with the type from
            // UserGroupListTypeToken. Only exceptions thrown while building or sending the request
            // reach the catch and show join_group_fail.
            getHttpClient().put(this, url, (Object) null, new WebGroupJoinHandler(this, type));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessageWithId(this, R.string.join_group_fail);
        }
    }

    @Override
    public void doProgress(int newProgress) {
        // refreshActionBar runs only when contentView exists, while hideProgress does its own null
        // check.
        if (newProgress == 100) {
            if (contentView != null) {
                refreshActionBar(false);
            }
            hideProgress();
        } else if (newProgress == -1) {
            updatePageControls();
        } else {
            onProfileResult(newProgress);
        }
    }

    @Override
    public void doState(int type) {
    }

    @Override
    public void updateUrl(String newUrl) {
    }

    private void updatePageControls() {
        // 判断是否是支持翻页的url
        String maxPage = null;
        String curPage;
        int int_maxpage;
        int int_curpage;
        // A view without page info hides the whole page bar.
        if (contentView.getTitltePageList() != null) {
            maxPage = contentView.getTitltePageList().get("maxPage");
            // A maxPage key with a null value counts as one page, and a missing key hides the page
            // bar because maxPage is then null.
            if (contentView.getTitltePageList().containsKey("maxPage")) {
                if (maxPage == null) {
                    maxPage = "1";
                }
            } else {
                maxPage = null;
            }
            if (!StringUtil.isEmptyOrNull(maxPage)) {
                int_maxpage = Integer.valueOf(maxPage);
            } else {
                findViewById(R.id.pagebar).setVisibility(View.GONE);
                return;
            }
            curPage = contentView.getTitltePageList().get("curPage");
            // A missing curPage counts as page 1.
            if (curPage == null) {
                curPage = "1";
            }
            int_curpage = Integer.valueOf(curPage);
            // Example: curPage 2 of maxPage 5 shows both buttons and the text 2/5, while page 1 of
            // 1 hides both buttons.
            if (int_curpage > 1) {
                findViewById(R.id.btn_previous_page).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_previous_page).setOnClickListener(new PreviousPageClickListener(this));
            } else {
                findViewById(R.id.btn_previous_page).setVisibility(View.GONE);
            }

            if (int_curpage < int_maxpage) {
                findViewById(R.id.btn_next_page).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_next_page).setOnClickListener(new NextPageClickListener(this));
            } else {
                findViewById(R.id.btn_next_page).setVisibility(View.GONE);
            }

            ((TextView) findViewById(R.id.tv_page_num)).setText(String.valueOf(int_curpage) + "/" + int_maxpage);
            findViewById(R.id.tv_page_num).setOnClickListener(new JumpPageClickListener(this, int_maxpage, int_curpage));

            findViewById(R.id.btn_web_reload).setOnClickListener(new WebReloadClickListener(this));
            // Type 1 offers a new-topic button and type 6 a reply button, each with reload and the
            // divider. Other types hide reply and reload and remove the divider.
            switch (contentView.getType()) {
            case 1:
                ((TextView) findViewById(R.id.btn_reply)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_publish_icon, 0, 0, 0);
                ((TextView) findViewById(R.id.btn_reply)).setText(R.string.post_new_topic);
                findViewById(R.id.btn_reply).setVisibility(View.VISIBLE);

                findViewById(R.id.btn_web_reload).setVisibility(View.VISIBLE);
                findViewById(R.id.toggle_line).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_reply).setOnClickListener(new NewPostClickListener(this));
                break;

            case 6:
                ((TextView) findViewById(R.id.btn_reply)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_reply_icon, 0, 0, 0);
                ((TextView) findViewById(R.id.btn_reply)).setText(R.string.reply_post);
                findViewById(R.id.btn_reply).setVisibility(View.VISIBLE);

                findViewById(R.id.btn_web_reload).setVisibility(View.VISIBLE);
                findViewById(R.id.toggle_line).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_reply).setOnClickListener(new ReplyClickListener(this));
                break;

            default:
                findViewById(R.id.toggle_line).setVisibility(View.GONE);
                findViewById(R.id.btn_web_reload).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_reply).setVisibility(View.INVISIBLE);
                break;
            }
            findViewById(R.id.pagebar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pagebar).setVisibility(View.GONE);
        }
    }

    /**
     * 列表翻页
     */
    protected void gotoPage(int tartgetPage) {
        int currentPage;
        // tartgetPage is an offset added to the current page, not an absolute page: curPage 3 with
        // -1 loads page 2.
        String curPage = contentView.getTitltePageList().get("curPage");
        if (curPage == null) {
            curPage = "1";
        }
        currentPage = Integer.valueOf(curPage).intValue();
        currentPage = currentPage + tartgetPage;
        // Types 1, 6, 7 and 2 build their URL through ServiceHost; other types rewrite the page
        // parameter of the current URL.
        switch (contentView.getType()) {
        case 1:
            contentView.load(ServiceHost.getInstance().getGroupUrl(Long.valueOf(contentView.getGroupId()), currentPage));
            break;
        case 6:
            contentView.load(ServiceHost.getInstance().getThreadUrl(Long.valueOf(contentView.getThreadId()), currentPage));
            break;
        case 7:
            contentView.load(ServiceHost.getInstance().getMyThreadsUrl(currentPage, true));
            break;
        case 2:
            contentView.load(ServiceHost.getInstance().getMyReplyUrl(currentPage, true));
            break;
        default:
            String url;
            // String.replace swaps every occurrence of page= plus the old value. Without a page
            // parameter, page= is appended after & or ?, depending on whether a query already
            // exists, e.g. list?x=1 becomes list?x=1&page=2.
            if (contentView.getUrl().contains("page=")) {
                Map<String, String> params = contentView.getUrlParams();
                String temp = "";
                if (params != null) {
                    temp = params.get("page");
                }
                url = contentView.getUrl().replace("page=" + (temp == null ? "" : temp), "page=" + currentPage);
                contentView.load(url);
            } else {
                if (contentView.getUrl().contains("?")) {
                    url = contentView.getUrl() + "&page=" + currentPage;
                } else {
                    url = contentView.getUrl() + "?page=" + currentPage;
                }
                contentView.load(url);
            }
            break;
        }
    }

    /**
     * The first call only looks up and shows the progress view and caches progressText. The
     * percentage text is written from the second call on.
     */
    private void onProfileResult(int progress) {
        if (progressView == null) {
            progressView = findViewById(R.id.webpage_progress);
            progressView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            if (progressView != null) {
                progressText = (TextView) progressView.findViewById(R.id.loading_progress_text);
            }
        } else {
            progressView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            progressText.setText(progress + "%");
        }
    }

    private void hideProgress() {
        if (progressView != null) {
            progressView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitle() {
        // The title refresh reuses refreshActionBar without forcing a reload.
        refreshActionBar(false);
    }

    @Override
    public void joinGroup(String groupId) {
        // An empty groupId from the page falls back to the current page's group inside
        // sendJoinGroupRequest.
        sendJoinGroupRequest(groupId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from a child activity reloads the current page so that its changes show.
        if (resultCode == RESULT_OK) {
            contentView.reload();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean overrided = false;
        // Only URLs that start with one of the three ServiceHost server prefixes are loaded in
        // this same view and reported as handled. Any other URL returns false to the caller.
        if (url.startsWith(ServiceHost.SERVER_URL) || url.startsWith(ServiceHost.WWWSERVER_URL) || url.startsWith(ServiceHost.MSERVER_URL)) {
            view.loadUrl(url);
            overrided = true;
        }
        return overrided;
    }
}
