/*
 * Whenever the invited-code web view fails to load a page, it shows the bundled noinfo.html asset
 * instead.
 */
package com.eldatro.gamecenter.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InvitedWebViewClient extends WebViewClient {
	final InvitedActivationCodeFragment fragment;
	
	InvitedWebViewClient(InvitedActivationCodeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.loadUrl("file:///android_asset/noinfo.html");
	}
}
