/*
 * Shows one URL from the fragment arguments in a BrowserContentView. initView inflates the layout,
 * applies the web settings, registers this fragment for progress callbacks, sets two cookies and
 * loads the page. Any later navigation inside the page opens a new WebBrowserActivity instead of
 * loading here. Progress callbacks drive a percentage overlay until the load reports 100.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserContentListener;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserverrideUrlLoading;
import com.alsatec.gchelper.fragment.BaseFragment;

public class WebPageFragment extends BaseFragment implements IBrowserContentListener, IBrowserverrideUrlLoading {

    /**
     * Shared by every instance and created when the class is first initialised, so loadPage can
     * call sync without further setup.
     */
    public static final CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(AppContent.getInstance());
    public static final CookieManager mCookieManager = CookieManager.getInstance();

    private BrowserContentView contentView;
    private View progressView;
    private TextView progressText;

    private String currentUrl;

    public static WebPageFragment newInstance(String url) {
        WebPageFragment webPageFragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        webPageFragment.setArguments(args);
        return webPageFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold homepage_webcontent and webcontent_progress, plus
        // progress_bar_layout for the overlay.
        View contentView = inflater.inflate(R.layout.person_homepage_layout, null);
        initWebContent(contentView);
        return contentView;
    }

    private void initWebContent(View rootView) {
        contentView = (BrowserContentView) rootView.findViewById(R.id.homepage_webcontent);
        View mProgressBar = rootView.findViewById(R.id.webcontent_progress);
        contentView.setWebLoading(mProgressBar);
        setWebViews();
        loadPage();
    }

    /**
     * 为webview设置settings
     *
     */
    protected void setWebViews() {
        // With no content view, nothing is configured. Caching is off, so each load goes to the
        // network, and the background is made fully transparent.
        if (contentView != null) {
            CookieManager.getInstance().setAcceptCookie(true);
            contentView.getSettings().setSupportZoom(false);//禁止用户调整webview的尺寸
            contentView.getSettings().setUseWideViewPort(false);
            contentView.getSettings().setBuiltInZoomControls(false);//不显示放大缩小的屏幕控制
            contentView.getSettings().setJavaScriptEnabled(true);
            contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            contentView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            contentView.getBrowserContentListenerFirer().addListener(this);//设置监听器
            contentView.setBackgroundColor(0x00000000);
            contentView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
    }

    /**
     * 加载页面
     */
    private void loadPage() {

        // The URL is the one newInstance stored under "url".
        currentUrl = getArguments().getString("url");
        // Both cookies are set against the page URL with an explicit Domain, Path / and an expiry
        // from StringUtil.getNextYearDateTime; the auth value is read from PersistentCookieStore
        // on each load.
        mCookieManager.setCookie(currentUrl, "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue() + "; Domain=m.portal.example; Expires=" + StringUtil.getNextYearDateTime() + "; Path=/");
        mCookieManager.setCookie(currentUrl, "view=m; Domain=m.portal.example; Expires=" + StringUtil.getNextYearDateTime() + "; Path=/");
        // Asks CookieSyncManager to persist the new cookies before the page loads.
        mCookieSyncManager.sync();
        // Registered before loadUrl so that later navigations go to shouldOverrideUrlLoading.
        contentView.setBrowserverrideUrlLoading(this);
        contentView.loadUrl(currentUrl);
    }

    /**
     * show progress bar
     *
     * @param progress
     */
    private void showProgress(int progress) {
        // The first call finds the overlay, shows it with its bar, and caches the overlay and text
        // views; later calls only update the text, so 42 shows "42%".
        if (progressView == null) {
            progressView = rootView.findViewById(R.id.progress_bar_layout);
            progressView.setVisibility(View.VISIBLE);
            View progressImg = progressView.findViewById(R.id.progress_bar);
            progressImg.setVisibility(View.VISIBLE);
            if (progressView != null) {
                progressText = (TextView) progressView.findViewById(R.id.progress_text);
                progressText.setText(progress + "%");
            }
        } else {
            progressText.setText(progress + "%");
        }
    }

    /**
     * hide progress bar
     */
    private void hideProgress() {
        if (progressView != null) {
            progressView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void doProgress(int percent) {
        // 100 hides the overlay and -1 is ignored; any other value is shown as a percentage.
        if (percent == 100) {
            hideProgress();
        } else if (percent != -1) {
            showProgress(percent);
        }
    }

    @Override
    public void doState(int state) {
    }

    @Override
    public void joinGroup(String id) {

    }

    /**
     * 在新的浏览器页面中打开url
     *
     * @param currUrl
     * @return 始终返回true
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String currUrl) {
        // Every navigation opens in a new WebBrowserActivity with the URL under "url". Returning
        // true keeps this view on its page, even when the fragment is detached and nothing opens.
        FragmentActivity currentActivity = getActivity();
        if (currentActivity != null) {
            Bundle b = new Bundle();
            b.putString("url", currUrl);
            IntentUtil.redirectToNext(currentActivity, WebBrowserActivity.class, b);
        }
        return true;
    }

    @Override
    public void updateUrl(String url) {

    }
}
