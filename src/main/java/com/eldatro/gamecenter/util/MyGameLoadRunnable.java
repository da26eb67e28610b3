package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.AppInfo;

import java.util.List;

/**
 * Loads the user's games through MyGameUtil.loadMyGame. It passes the current games' app list only
 * when AppContent reports load status 1, passes null otherwise, and forwards forceReload
 * unchanged.
 */
final class MyGameLoadRunnable implements Runnable {

	final boolean forceReload;
	
	MyGameLoadRunnable(boolean forceReload){
		this.forceReload = forceReload;
	}
	
	@Override
	public void run() {
		if (AppContent.getInstance().getloadedMyGameStatus() != 1) {
			MyGameUtil.loadMyGame(null, forceReload);
		} else {
			List<AppInfo> app = MyGameUtil.getCurGamesApp();
			MyGameUtil.loadMyGame(app, forceReload);
		}
	}

}
