/*
 * Shows the system-message page in a BrowserContentView. initView inflates the layout, sets up the
 * browser with the system-message URL and attaches the loading indicator. onResume loads that URL
 * only while the browser has no URL yet, so coming back to the fragment does not reload the page.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.util.BrowserContentViewHelper;

/**
 * 系统消息（动态）
 */
public class DynamicSystemMessageFragment extends BaseFragment {
	private String url;
	private BrowserContentView browserView;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dynamic_system_msg, null);

		url = ServiceHost.getInstance().getSystemMsgUrl();
		browserView = (BrowserContentView) rootView.findViewById(R.id.web_content_view);
		BrowserContentViewHelper.init(browserView, url);
		// findView reads rootView, so rootView must be assigned above before this lookup.
		browserView.setWebLoading(findView(R.id.loading));
 
		return rootView;
	}
	
	@Override
	protected boolean hasActionMenu() {
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(StringUtil.isEmptyOrNull(browserView.getUrl())) {
			browserView.load(url);
		}
	}
}
