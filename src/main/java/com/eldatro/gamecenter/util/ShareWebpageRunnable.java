/*
 * Success step of webpage sharing, run on the listener's handler. It decodes the downloaded
 * thumbnail file into a bitmap and shares the callback's webpage to WeChat with it. decodeFile
 * gives null for an unreadable file, and that null is passed on.
 */
package com.eldatro.gamecenter.util;

import android.graphics.BitmapFactory;

class ShareWebpageRunnable implements Runnable{

	final WebpageDownloadCallback callback;
	final String path;
	
	ShareWebpageRunnable(WebpageDownloadCallback callback, String path){
		this.callback = callback;
		this.path = path;
	}
	
	@Override
	public void run() {
		WXUtils.shareWebpage(callback.owner.context, callback.webpage.url,
				BitmapFactory.decodeFile(path), callback.webpage.title, callback.webpage.description, callback.timeline);
	}
	
}
