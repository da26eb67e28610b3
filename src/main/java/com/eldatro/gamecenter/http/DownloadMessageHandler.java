/*
 * Applies download status messages posted for the FileInfo carried in msg.obj, with msg.what as
 * the status. Progress updates only ever raise the stored percentage. The failure, pause,
 * completion and restart codes pause the task, report the new status and call startDownloadService
 * so that a waiting task can go next. Code 6, the value WaitFilesThread posts, starts that file.
 */
package com.eldatro.gamecenter.http;

import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.http.DownloadManager.FileInfo;

class DownloadMessageHandler extends Handler {
	final DownloadManager	manager;

	DownloadMessageHandler(DownloadManager mgr) {
		manager = mgr;
	}

	@Override
	public void handleMessage(Message msg) {
		FileInfo fileInfo = (FileInfo) msg.obj;

		// msg.what carries the download status of the file
		switch (msg.what) {
		case 1:

			// Progress only moves forward: with pro at 40, a late update of 35 neither lowers it
			// nor refreshes the notification.
			if (fileInfo.pro < msg.arg2) {
				fileInfo.pro = msg.arg2;
				manager.updateDownloadingNotify(fileInfo);
			}

			if (manager.progressListeners != null && !manager.progressListeners.isEmpty()) {
				manager.changeFileInfoStatus(fileInfo, msg.what, msg.arg2, msg.arg1);
			}
			break;
		case -1:
			manager.pauseDownLoad(fileInfo, false);
			if (fileInfo.fileType == 0 || fileInfo.fileType != 2) {
			}
			manager.changeFileInfoStatus(fileInfo, msg.what, msg.arg1, 0);
			// 下一个任务
			manager.startDownloadService();
			break;
		case 2:
			manager.pauseDownLoad(fileInfo, false);
			manager.changeFileInfoStatus(fileInfo, msg.what, msg.arg1, fileInfo.pro);
			// 下一个任务
			manager.startDownloadService();
			break;
		case 3:
			manager.pauseDownLoad(fileInfo, false);
			if (fileInfo.fileType == 0 || fileInfo.fileType != 2) {
			}
			manager.changeFileInfoStatus(fileInfo, msg.what, DownloadAsyncTask.LOAD_COMPLETE, 0);
			// 下一个任务
			manager.startDownloadService();
			break;
		case 6:
			manager.startNextDownLoad(fileInfo);
			break;
		case 4:
			manager.pauseDownLoad(fileInfo, false);
			if (fileInfo.fileType == 0 || fileInfo.fileType != 2) {
			}
			manager.changeFileInfoStatus(fileInfo, msg.what, DownloadAsyncTask.LOAD_START, 0);
			// 下一个任务
			manager.startDownloadService();

			break;
		case 5:
			// Status 5 is only reported, and it falls through to default.
			manager.changeFileInfoStatus((FileInfo) msg.obj, 5, 0, 0);
		default:
			break;
		}
	}
}
