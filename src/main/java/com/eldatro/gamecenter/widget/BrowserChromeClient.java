/*
 * Passes WebView title and progress callbacks on to a BrowserContentView. Each title is parsed
 * into page parameters whose "title" entry becomes the shown and shared title. Each progress step
 * goes to the view's listeners and loading indicator.
 */
package com.eldatro.gamecenter.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.eldatro.gamecenter.util.StringUtil;

class BrowserChromeClient extends WebChromeClient {
	final BrowserContentView	contentView;
	
	BrowserChromeClient(BrowserContentView contentView) {
		this.contentView = contentView;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		
		this.contentView.hideShareButton();
		
		try {
			// The parsed map stays on the content view without its "title" entry, which is removed
			// here.
			this.contentView.titlePageList = StringUtil
			        .getPageParameters(title);
			
			if (this.contentView.titleView != null) {
				final String cleanTitle = this.contentView.titlePageList
				        .remove("title");
				
				// For the local no-info asset page, a fixed string resource is used as both the
				// shown and the shared title.
				if (view.getUrl().equalsIgnoreCase("file:///android_asset/noinfo.html")) {
					this.contentView.titleView.setText(2131427472);
					this.contentView.shareTitle = this.contentView.context
					        .getResources().getString(2131427472);
				}
				else {
					this.contentView.shareTitle = cleanTitle;
					this.contentView.titleView.setText(cleanTitle);

				}
			}
			// Progress -1 is fired after a title is handled; an exception above skips it and is
			// only printed.
			this.contentView.listenerFirer.fireEventProgress(-1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		BrowserContentView.log.d("onProgressChanged： ",
		        newProgress);
		this.contentView.listenerFirer.fireEventProgress(newProgress);
		
		this.contentView.setLoadingProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
