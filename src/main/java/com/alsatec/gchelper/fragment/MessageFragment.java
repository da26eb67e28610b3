/*
 * System-message page that shows the system message address in an embedded browser view, reusing
 * the benefits layout. initView resolves the address and configures the view with this fragment as
 * its URL-loading interceptor. onResume performs the first load, and onDestroy releases the view.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserverrideUrlLoading;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.util.BrowserContentViewHelper;

/**
 * 消息
 */
public class MessageFragment extends ActionbarFragment
implements IBrowserverrideUrlLoading
{
	
	public MessageFragment(){
		super(R.string.gc_system_message);
	}
	
	private LayoutInflater inflater;
	
	private String url;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.ui_home_tab_benefits, null);
		url = ServiceHost.getInstance().getSystemMsgUrl();
		browserView =(BrowserContentView)findView(view, R.id.browser_content);
		BrowserContentViewHelper.init(browserView, url);
		
		browserView.setWebLoading(findView(view, R.id.web_init_view));
		browserView.setBrowserverrideUrlLoading(this);
		return view;
	}
	
	
	private BrowserContentView browserView;
	
	@Override
	public void onResume() {
		super.onResume();
		// Loading only when the view has no URL yet means that returning to this page keeps
		// whatever page is currently shown.
		if(StringUtil.isEmptyOrNull(browserView.getUrl())){
			browserView.load(url);
		}
		
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView browserView, String url) {
		// A new_window=true link is opened in WebBrowserActivity, and returning true tells the
		// embedded view not to follow it. Any other link, or a null one, returns false.
		if(url!= null && url.contains("new_window=true")){
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,"url", url);
			return true;
		}
		return false;
	}
	
	@Override
	public void onDestroy() {
		browserView.destroy();
		super.onDestroy();
	}
	
}
