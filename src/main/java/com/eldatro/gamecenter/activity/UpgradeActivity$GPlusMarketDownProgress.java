/*
 * Download listener for UpgradeActivity's client update. It ignores every file except the
 * client-upgrade file (fileType 0) whose id matches the version being offered. For that file it
 * mirrors the percent into the activity's progress bar and text, and on completion records an
 * event and starts installing the APK.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.http.DownloadManager.FileDownProgress;
import com.eldatro.gamecenter.http.DownloadManager.FileInfo;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.IntentUtil;

public class UpgradeActivity$GPlusMarketDownProgress implements FileDownProgress
{
	
	final UpgradeActivity activity;

	public UpgradeActivity$GPlusMarketDownProgress(UpgradeActivity upgradeactivity)
	{
		this.activity = upgradeactivity;
	}

	@Override
	public void OnFileDownProgress(FileInfo info, GameInfo gameInfo)
	{
		// Every callback is logged, matching or not, as id, bytes downloaded, percent and status.
		GPlusLogUtil.d(UpgradeActivity.TAG, 
				new Object[] {
				info.id, "////", Integer.valueOf(info.hasDown), "////", Integer.valueOf(info.pro), "////", Integer.valueOf(info.status)
		});
		
		// fileType 0: 客户端升级文件
		if(info.fileType == 0
				&& Integer.valueOf(info.id).intValue() == activity.versionInfo.getId())
		{
			activity.downloadProgress.setProgress(info.pro);
			activity.progressText.setText(info.pro + "%");
			// status 3: 下载完成；-1、4、2: 下载失败
			if(info.status == 3)
			{
				new EventHub.EventBuilder("p.c.upr", 1).send();
				if(IntentUtil.installApk(activity, info.id))
				{
					// The shortcut is removed only when installApk reports success.
					IntentUtil.removeShortcut();
				}
			}
			else if(info.status == -1 || info.status == 4 || info.status == 2)
			{
				activity.progressText.setText(R.string.error_in_downloading);
				activity.progressText.setTextColor(0xffff0000);
			}
		}
	}
}
