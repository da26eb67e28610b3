/*
 * Handles download events on the looper it is given, which ImageDownloader sets to the main
 * looper, by their what code: 0 and 1 only log, 2 logs and shows a toast, and 3 passes a download
 * percent to the result's browser view.
 */
package com.eldatro.gamecenter.imagecache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.imagecache.ImageDownloader.ImageDownloadResult;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

final class DownloadMessageHandler extends Handler {

	DownloadMessageHandler(Looper looper) {
		super(looper);
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// super runs first, so any posted Runnable or callback finishes before the what code is
		// checked.
		super.dispatchMessage(msg);
		if(msg.what == 0) { 
			GPlusLogUtil.d(ImageDownloader.TAG, "activity is finishing");
		} else if(msg.what == 1) { 
			GPlusLogUtil.d(ImageDownloader.TAG, "download completed");
		}else if(msg.what == 2) { 
			GPlusLogUtil.d(ImageDownloader.TAG, "wallpaper setting ok： ");
			ToastUtil.toastMessageWithId(AppContent.getInstance(), 2131427827);
		}else if(msg.what == 3) { 
			ImageDownloadResult result = (ImageDownloadResult) msg.obj;
			if(result != null)
			{
				result.webBrowserContentView.onProgressUpdate(result.downloadPercent);
			}
		}
	}
}
