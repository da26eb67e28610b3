/*
 * Click handler for a share dialog that sends one ShareInfo (text, picture or webpage) to WeChat
 * chat, WeChat timeline or Weibo. Each button press first records a click count with a timestamp
 * in the game SQLite store. WeChat shares then check that the app is installed and supports the
 * API before dispatching on the info subtype. Work that must leave the UI thread, such as copying
 * a private picture or downloading a webpage thumbnail, goes to CopyPictureThread or
 * ImageDownloader, which post back through this listener's handler.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

import java.util.Calendar;

final class ShareClickListener implements View.OnClickListener {

	final Context context;
	final ShareUtils.ShareInfo info;
	final Dialog dialog;
	/**
	 * Created with the no-argument Handler constructor, so the listener must be built on a thread
	 * with a Looper, and that thread runs every share posted back by helper threads.
	 */
	Handler handler;
	
	ShareClickListener(Context context, ShareUtils.ShareInfo info, Dialog dialog){
		this.context = context;
		this.info = info;
		this.dialog = dialog;
		this.handler = new Handler();
	}
	
	public void onClick(View view) {
		// Both WeChat buttons share one path, and the pyq button's id turns on the timeline flag
		// passed to WXUtils.
		if (view.getId() == R.id.button_share_wx
				|| view.getId() == R.id.button_share_pyq) {
			if (view.getId() == R.id.button_share_wx) {
				AppContent.getInstance()
						.getGameInfoSqlite()
						.updateButtonClickCount(
								"fxd.wx",
								String.valueOf(Calendar.getInstance()
										.getTimeInMillis()));
			} else {
				AppContent.getInstance()
						.getGameInfoSqlite()
						.updateButtonClickCount(
								"fxd.pyq",
								String.valueOf(Calendar.getInstance()
										.getTimeInMillis()));
			}
			// When WeChat is missing or unsupported, only a toast is shown and the dialog stays
			// open.
			if (!WXUtils.getApi(context).isWXAppInstalled()) {
				ToastUtil.toastMessageWithId(
						context, R.string.wx_not_installed);
			} else if (!WXUtils.getApi(context).isWXAppSupportAPI()) {
				ToastUtil.toastMessageWithId(
						context, R.string.wx_not_support);
			} else {
				if (info instanceof ShareUtils.Text){
					ShareUtils.Text text = (ShareUtils.Text)info;
					WXUtils.shareText(context, text.text, view.getId() == R.id.button_share_pyq);
				}
				else if (info instanceof ShareUtils.Picture){
					ShareUtils.Picture picture = (ShareUtils.Picture)info;
					// Picture sharing needs mounted external storage, and without it the dialog
					// closes with nothing shared.
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						ToastUtil.toastMessageWithId(
								context, R.string.weixin_no_sdcard);
						dialog.dismiss();
						return;
					}
					else if (picture.path.startsWith("/data/")){
						// private files are copied to the sd card before sharing
						new CopyPictureThread(this, picture, view).start();
						// Dismissed at once, because the actual share happens later when
						// CopyPictureThread posts SharePictureRunnable.
						dialog.dismiss();
						return;
					}
					// Pictures outside /data/ are shared straight from their current path.
					WXUtils.sharePicture(context, ((ShareUtils.Picture)info).path,
							((ShareUtils.Picture)info).tip, view.getId() == R.id.button_share_pyq);
				}
				else if (info instanceof ShareUtils.Webpage){
					ShareUtils.Webpage webpage = (ShareUtils.Webpage)info;
					// An empty URL is rejected before any thumbnail download starts.
					if (StringUtil.isEmptyOrNull(webpage.url)){
						ToastUtil.toastMessageWithId(
								context, R.string.wx_errcode_url_invalid);
						dialog.dismiss();
						return;
					}
					shareWebpageWithThumb(webpage, view.getId() == R.id.button_share_pyq);
				}
				// Reached after text and webpage shares, after a direct picture share, and for any
				// other ShareInfo subtype, which is not shared at all.
				dialog.dismiss();
			}
		} else if (view.getId() == R.id.button_share_weibo) {
			AppContent.getInstance()
					.getGameInfoSqlite()
					.updateButtonClickCount(
							"fxd.wb",
							String.valueOf(Calendar.getInstance()
									.getTimeInMillis()));

			// Weibo has no install check here, and the info is passed to WeiboUtils.share
			// unchanged.
			WeiboUtils.share(context, info);
			dialog.dismiss();
		}
	}
	
	/**
	 * Without a thumbUri, the launcher icon is used immediately. Otherwise the thumbnail is
	 * downloaded and WebpageDownloadCallback finishes the share, falling back to the launcher icon
	 * if the download fails.
	 */
	private void shareWebpageWithThumb(ShareUtils.Webpage webpage, boolean timeline){
		if (StringUtil.isEmptyOrNull(webpage.thumbUri)){
			WXUtils.shareWebpage(context, webpage.url,
					BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher),
					webpage.title, webpage.description, timeline);
		}
		else{
			ImageDownloader.download(webpage.thumbUri, new WebpageDownloadCallback(this, webpage, timeline));
		}
	}
	
}
