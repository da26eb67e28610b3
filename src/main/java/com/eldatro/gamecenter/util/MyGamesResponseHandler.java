/*
 * Gson response handler for the user's game list. On success it sets the my-games load status to
 * 2, registers each game with MyGameUtil as installed and as a game, saves the list to the game
 * SQLite store, and can post message 2013 to the main handler. On failure it resets the status to
 * 0.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.GameInfo;

import java.lang.reflect.Type;
import java.util.List;

final class MyGamesResponseHandler extends GsonHttpResponseHandler{

	final boolean notifyOnLoad;
	
	MyGamesResponseHandler(Type type, boolean notifyOnLoad){
		super(type);
		this.notifyOnLoad = notifyOnLoad;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(Throwable error, Object content) {
		handleLoadFailure(error, (List<GameInfo>) content);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object content) {
		handleGameList((List<GameInfo>) content);
	}
	
	public void handleGameList(List<GameInfo> gameList) {
		// The status becomes 2 even for a null or empty list, in which case nothing else happens
		// and no message is sent.
		AppContent.getInstance().setLoadMyGamesStatus(2);
		if (gameList != null && gameList.size() > 0){
			for (GameInfo game: gameList){
				MyGameUtil.addInstalledGame(game);
				MyGameUtil.addGame(game);
			}
			// Saved in one call after the loop, using the full list.
			AppContent.getInstance().getGameInfoSqlite().updateGames(gameList);
			// Sent only when the constructor flag asks for it and the list held at least one game.
			if (notifyOnLoad)
				AppContent.getInstance().getMainHandler().sendEmptyMessage(2013);
		}
	}
	
	
	public void handleLoadFailure(Throwable error, List<GameInfo> content) {
		AppContent.getInstance().setLoadMyGamesStatus(0);
	}

}
