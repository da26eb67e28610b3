/*
 * Hosts a browser view that opens a group page, by default the all-groups URL, with the user's
 * auth cookie attached. newInstance puts the chosen URL in the arguments. initView inflates the
 * layout, setviews configures the browser view, and loadGroupUrl sets the cookies, syncs them and
 * loads the URL. Every link the page tries to follow is sent to WebBrowserActivity instead of
 * loading in place. The cookie managers are static and shared by all instances.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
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
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserContentListener;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserverrideUrlLoading;

public class AllGroupListFragment extends HostFragment implements
		View.OnClickListener, IBrowserContentListener,IBrowserverrideUrlLoading {
	/**
	 * Read once at class initialization, so this value does not follow later changes in
	 * ServiceHost.
	 */
	private static final String allGroupsUrl = ServiceHost.getInstance()
			.getAllGroupsUrl();
	/**
	 * Created during class initialization, so AppContent's instance must already exist when this
	 * class is first touched.
	 */
	public static final CookieSyncManager mCookieSyncManager = CookieSyncManager
			.createInstance(AppContent.getInstance());
	public static final CookieManager mCookieManager = CookieManager
			.getInstance();

	private BrowserContentView browserView;
	private View loadingView;
	private IGameCenterController centerController;

	public static AllGroupListFragment newInstance(String groupUrl) {
		AllGroupListFragment AllGroupListFragment = new AllGroupListFragment();
		// A null or empty URL falls back to the all-groups page.
		String urlString = StringUtil.isEmptyOrNull(groupUrl) ? allGroupsUrl
				: groupUrl;

		Bundle bundle = new Bundle();
		bundle.putString("url", urlString);

		AllGroupListFragment.setArguments(bundle);
		return AllGroupListFragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.friend_main_layout, null);
		setviews();
		loadGroupUrl();
		return rootView;
	}

	protected void setviews() {
		browserView = (BrowserContentView) findView(R.id.browserviewgroup);
		browserView
				.setBrowserverrideUrlLoading(this);

		loadingView = findView(R.id.webprogressbar);
		browserView.setWebLoading(loadingView);

		if (browserView != null) {
			CookieManager.getInstance().setAcceptCookie(true);
			browserView.getSettings().setSupportZoom(false);
			browserView.getSettings().setUseWideViewPort(false);
			browserView.getSettings().setBuiltInZoomControls(false);
			browserView.getSettings().setJavaScriptEnabled(true);
			browserView.getSettings().setCacheMode(
					WebSettings.LOAD_NORMAL);
			browserView
					.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			browserView.getBrowserContentListenerFirer()
					.addListener(this);
			// A colour of 0 is fully transparent, so the fragment's background shows through.
			browserView.setBackgroundColor(0);

			browserView
					.getSettings()
					.setRenderPriority(
							android.webkit.WebSettings.RenderPriority.HIGH);
			// This later call replaces the LOAD_NORMAL mode set above, so pages are loaded from
			// the network instead of the cache.
			browserView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
		}

	}

	private void loadGroupUrl() {
		String url = getArguments().getString("url");

		// The auth cookie value comes from PersistentCookieStore, with its expiry from
		// StringUtil.getNextYearDateTime and a path of / so it covers the whole domain.
		mCookieManager
				.setCookie(
						url,
						"X-Auth-MAIN-NORMAL="
								+ PersistentCookieStore
										.getXAuthNormalCookieValue()
								+ "; Domain=ma.gamehub.example; Expires="
								+ StringUtil.getNextYearDateTime() + "; Path=/");

		mCookieManager
				.setCookie(
						allGroupsUrl,
						"view=m; Domain=ma.gamehub.example; Expires="
								+ StringUtil.getNextYearDateTime() + "; Path=/");

		// Syncing before loadUrl makes both cookies set above available to the page's first
		// request.
		mCookieSyncManager.sync();
		browserView.loadUrl(url);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		if (browserView != null) {
			browserView.setTitleView((TextView) mActionBar
					.getCenterActionBar().findViewById(R.id.tab_title));
		}
	}

	/**
	 * Progress, state and URL callbacks from the browser view are ignored here.
	 */
	@Override
	public void doProgress(int progress) {
	}

	@Override
	public void doState(int state) {

	}

	@Override
	public void updateUrl(String url) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming marks left item 2 as selected only when a controller is present.
		if(centerController!=null){
			centerController
			.selectLeftItem(2);
		}
	}

	@Override
	public void joinGroup(String label) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		IntentUtil.redirectToNext(getActivity(),
				WebBrowserActivity.class, bundle);
		// Returning true keeps this view on its current page while the new activity opens the URL.
		return true;
	}
}
