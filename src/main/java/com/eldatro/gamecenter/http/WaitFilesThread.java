/*
 * Background loop that feeds pending downloads to the download manager's handler one at a time. It
 * waits in 60-second steps while the network is down, while two or more files are downloading, or
 * while nothing is pending. It stops the download service when the network is still down, or the
 * queue still empty, after a wait. A notify on this thread object ends a wait early.
 */
package com.eldatro.gamecenter.http;

import android.os.Message;

import com.eldatro.gamecenter.http.DownloadManager.FileInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;

class WaitFilesThread extends Thread {
	final DownloadManager	manager;

	WaitFilesThread(DownloadManager downloadManager) {
		manager = downloadManager;
	}

	@Override
	public void run() {
		GPlusLogUtil.w("DownloadManager", "WaitFilesThread..started..");
		try {
			for (;;) {
				if (!NetworkStateUtil.getInstance().IsNetworkAvailable()) {
					synchronized (this) {
						wait(60 * 1000);
						if (!NetworkStateUtil.getInstance().IsNetworkAvailable()) {
							manager.stopDownloadService();
							return;
						}
					}
				}
				// no thread to download
				if (manager.countDownloadingFiles() >= 2) {
					// With two or more files already downloading, this pass only waits and then
					// checks again.
					GPlusLogUtil.w("DownloadManager", "WaitFilesThread ", "threads occupied all");

					synchronized (this) {
						wait(60 * 1000);
					}
					continue;
				}

				GPlusLogUtil.w("DownloadManager", "WaitFilesThread ", "start---getWaitfileInfo");
				FileInfo fileInfo = manager.nextPendingFileInfo();
				if (fileInfo != null && manager.handler != null) {
					GPlusLogUtil.w("DownloadManager", "WaitFilesThread ", "push into asyncTask");
					fileInfo.status = 1;
					Message msg = new Message();
					msg.what = 6;
					msg.obj = fileInfo;
					manager.handler.sendMessage(msg);
				} else {
					GPlusLogUtil.w("DownloadManager", "WaitFilesThread ", "so Wait again");
					synchronized (this) {
						wait(60 * 1000);
					}
					if (manager.nextPendingFileInfo() == null) {
						manager.stopDownloadService();
						break;
					}
				}
			}
		} catch (Exception e) {
			GPlusLogUtil.w("DownloadManager", "WaitFilesThread ", e.toString());
		}
		// Reached after the loop's break or a caught exception; the return on a lost network skips
		// it.
		manager.stopDownloadService();
	}
}
