/*
 * Starts background image downloads through a lazily created singleton, and allows one running
 * task per URL. downloadImage turns away an empty URL, or one already listed in downloadingUrls,
 * with a toast. Otherwise it records the URL and runs an ImageDownloadTask on it. The static
 * handler on the main looper is where DownloadMessageHandler receives the download messages.
 */
package com.eldatro.gamecenter.imagecache;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ImageDownloader {

	static final String TAG = ImageDownloader.class.getSimpleName();
	
	/**
	 * URLs that already have a task started; downloadImage reads and adds to this list while
	 * holding the instance lock.
	 */
	final List<String> downloadingUrls = new ArrayList<String>();
	
	static Handler handler = null;
	
	private static ImageDownloader instance = null;
	
	private ImageDownloader() {
		 
	}
	
	private static void initHandler() {
        handler = new DownloadMessageHandler(Looper.getMainLooper());
	}
	
	/**
	 * The handler is created before the first instance, so it already exists when any download
	 * starts.
	 */
	public static ImageDownloader getInstance()
	{
		if(instance == null)
		{
			initHandler();
			instance = new ImageDownloader();
		}
		return instance;
	}
	
		
	public synchronized void downloadImage( String downloadUrl,
			boolean setAsWallpaper ,BrowserContentView view) {
		if(StringUtil.isEmptyOrNull(downloadUrl)) 		{
			ToastUtil.toastMessageWithId(AppContent.getInstance(), 2131427824);
			return;
		}
		if(downloadingUrls.contains(downloadUrl))
		{
			GPlusLogUtil.i(TAG, "this url is downloading now ",downloadUrl);
			
			ToastUtil.toastMessageWithId(AppContent.getInstance(), 2131427492);
			return;
		}
		else
		{
			downloadingUrls.add(downloadUrl);
			
			AsyncTask<String, ImageDownloadResult, ImageDownloadResult> task = new ImageDownloadTask(this,view,setAsWallpaper);
			// From API 11, the thread-pool executor lets several downloads run side by side; older
			// versions use plain execute.
			if(Build.VERSION.SDK_INT >= 11)
			{
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl);
			}
			else
			{
				task.execute(downloadUrl);
			}
			
		}
	}
	
	/**
	 * Progress and outcome of one download, published to the main thread by ImageDownloadTask.
	 */
	class ImageDownloadResult {
		BrowserContentView webBrowserContentView;
		String url;
		/** Percent, from 1 when the download starts to 100. */
		int downloadPercent;
		/** True once the file is complete on disk. */
		boolean result;
	}

}
