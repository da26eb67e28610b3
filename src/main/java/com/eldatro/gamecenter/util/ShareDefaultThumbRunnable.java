/*
 * Fallback step of webpage sharing, posted when the thumbnail download fails. It shares the
 * callback's webpage to WeChat with the launcher icon as thumbnail, using the listener context and
 * timeline flag carried by the callback.
 */
package com.eldatro.gamecenter.util;

import android.graphics.BitmapFactory;

import com.eldatro.gamecenter.R;

class ShareDefaultThumbRunnable implements Runnable {

	final WebpageDownloadCallback callback;
	
	ShareDefaultThumbRunnable(WebpageDownloadCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		WXUtils.shareWebpage(callback.owner.context, callback.webpage.url,
				BitmapFactory.decodeResource(callback.owner.context.getResources(), R.drawable.ic_launcher),
				callback.webpage.title, callback.webpage.description, callback.timeline);
	}
	
}
