/*
 * Receives the outcome of the login dialog opened for a WebView login link. Success rebuilds the
 * hosting screen, failure syncs cookies, reloads the page and toasts the message, and cancel does
 * nothing.
 */
package com.eldatro.gamecenter.widget;

import android.webkit.CookieSyncManager;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.account.AccountInfoUtil.LoginCallback;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.util.ToastUtil;

class LoginResultListener implements LoginCallback {
	
	final BrowserUrlClient client;
	final String url;

	LoginResultListener(BrowserUrlClient client, String url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public void onSuccess() {
		// Only a BaseFragmentActivity context can be rebuilt through initView, and any other
		// context is just logged with the URL and its class.
		if (client.contentView.context instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) client.contentView.context).initView();
		} else {
			BrowserContentView.log.e("Cannot refresh view for URL:", url,
					", mContext=",
					client.contentView.context.getClass());
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFailed(String errorMsg) {
		CookieSyncManager.createInstance(AppContent.getInstance()).sync();
		client.contentView.reload();
		ToastUtil.toastMessage(client.contentView.context, errorMsg);
	}
}
