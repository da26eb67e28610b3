/*
 * Takes the server's answer to a fetch of a game's latest package info and decides whether that
 * game may enter the download list. On success, applyLatestGameInfo refreshes the held gameInfo
 * from the answer when its download URL or md5 differs. It then queues the held object, stores the
 * answer in the database and asks the callback to start the download. On failure,
 * handleFetchFailure acts only on a 404: it removes the task, its apk file and the stored game,
 * and tells the callback the download failed.
 */
package com.eldatro.gamecenter.http;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.http.DownloadManager.EnterDownloadListCallbak;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

class AddToDownloadListHandler extends GsonHttpResponseHandler<GameInfo> {

	final DownloadManager	manager;
	final GameInfo			gameInfo;
	final EnterDownloadListCallbak callback;
	
	AddToDownloadListHandler(DownloadManager manager, Type type, GameInfo gameInfo, EnterDownloadListCallbak callback) {
		super(type);
		this.manager = manager;
		this.gameInfo = gameInfo;
		this.callback = callback;
	}

	@Override
	public void onFailure(Throwable error, GameInfo result) {
		handleFetchFailure(error, result);
	}

	@Override
	public void onSuccess(GameInfo result) {
		applyLatestGameInfo(result);
	}

	
	public void applyLatestGameInfo(GameInfo latestGamePkgInfo) {
		// A null answer does nothing at all: nothing is queued and no callback fires.
		if (latestGamePkgInfo != null) {
			GPlusLogUtil.i("DownloadManager", "tryAddToDownLoadList: " + gameInfo.toString() + " success get latest gameInfo");
			// 更新成功获取了最新的下载信息
			if (!StringUtil.isEmptyOrNull(latestGamePkgInfo.getDownloadUrl()) && !StringUtil.isEmptyOrNull(latestGamePkgInfo.getMd5hash())) {
					// Refresh when the URL changed, the held md5 is empty, or the md5 changed; for
					// example, the same URL with a new md5 still refreshes every field and resets
					// progress to LOAD_START.
					if (!latestGamePkgInfo.getDownloadUrl().equals(gameInfo.getDownloadUrl())
							|| StringUtil.isEmptyOrNull(gameInfo.getMd5hash())
							|| !latestGamePkgInfo.getMd5hash().equals(gameInfo.getMd5hash())) { // 如果获取的downloadUrl与原有的不同，使用最新的
						
						gameInfo.setLoadProgress(DownloadAsyncTask.LOAD_START);
						gameInfo.setMd5hash(latestGamePkgInfo.getMd5hash());
						gameInfo.setDownloadUrl(latestGamePkgInfo.getDownloadUrl());
						gameInfo.setSize(latestGamePkgInfo.getSize());
						gameInfo.setName(latestGamePkgInfo.getName());
						gameInfo.setRating(latestGamePkgInfo.getRating());
						gameInfo.setVersionName(latestGamePkgInfo.getVersionName());
						gameInfo.setVersionCode(latestGamePkgInfo.getVersionCode());
						gameInfo.setCategoryId(latestGamePkgInfo.getCategoryId());
						gameInfo.setIconUrl(latestGamePkgInfo.getIconUrl());
						gameInfo.setDownloadUrl(latestGamePkgInfo.getDownloadUrl());
						gameInfo.setLastModified(latestGamePkgInfo.getLastModified());
						gameInfo.setSlug(latestGamePkgInfo.getSlug());
						// The installed flag is copied onto the answer because the answer, not the
						// held object, is what gets written to the database below.
						latestGamePkgInfo.setIsInstalled(gameInfo.getIsInstalled());
						GPlusLogUtil.w("DownloadManager", "tryAddToDownLoadList: " + gameInfo.toString() + " info diffrent");
					} else {
						GPlusLogUtil.d("DownloadManager", "tryAddToDownLoadList: " + gameInfo.toString() + " set latest game info");
						latestGamePkgInfo.setIsInstalled(gameInfo.getIsInstalled());
					}
					manager.addToDownLoadList(gameInfo);
					// 更新数据库
					DB.get().updateDownloadInfo(latestGamePkgInfo);
					if(callback != null){
						callback.startDownload(gameInfo);
					}
				} else {
					GPlusLogUtil.e("DownloadManager", "game info lack");
				}
		}
	}
	
	public void handleFetchFailure(Throwable error, GameInfo result){
		try {
			// Any other response code, and any exception thrown in this block, is ignored and the
			// callback is not told.
			if (getResponseCode() == 404) {
				DownloadManager.getInstance().removeDownloadTask(gameInfo);
				GameManagerHelper.deleteDownloadApkFile(gameInfo.getId());
				gameInfo.setUpGrading(false);
				AppContent.getInstance().getGameInfoSqlite().deleteGame(gameInfo);
				if (callback != null) {
					callback.downloadFailed(gameInfo);
				}
			}
		} catch (Exception e) {
		
		}
	}
	
}
