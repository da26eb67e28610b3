/*
 * Bridges ImageDownloader's result back to the sharing listener. It posts ShareWebpageRunnable
 * with the downloaded file path on success, or ShareDefaultThumbRunnable on failure, to the
 * owner's handler, so the share runs on the listener's thread instead of the caller's. The webpage
 * and timeline flag are held here for those runnables to read.
 */
package com.eldatro.gamecenter.util;

class WebpageDownloadCallback implements ImageDownloader.DownloadCallback{

	final ShareClickListener owner;
	final ShareUtils.Webpage webpage;
	final boolean timeline;
	
	WebpageDownloadCallback(ShareClickListener owner, ShareUtils.Webpage webpage, boolean timeline){
		this.owner = owner;
		this.webpage = webpage;
		this.timeline = timeline;
	}
	
	@Override
	public void onSuccess(String uri, String path) {
		owner.handler.post(new ShareWebpageRunnable(this, path));
	}

	@Override
	public void onFailed(String uri, String msg) {
		owner.handler.post(new ShareDefaultThumbRunnable(this));
	}
	
}
