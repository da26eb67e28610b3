/*
 * Background thread that POSTs with null parameters to the play-game token URL for one game id and
 * blocks until the response is parsed as a TokenItem. The parsed result is discarded and an
 * IOException is only printed, so only the request's side effect matters.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;

import java.io.IOException;
import java.lang.reflect.Type;

final class PlayGameTokenThread extends Thread {
	
	final int gameId;
	
	PlayGameTokenThread(int gameId){
		super();
		this.gameId = gameId;
	}

	@Override
	public void run() {
		// The type must match what the server returns, or parsing inside getResponse fails.
		Type type = new TokenItemTypeToken().getType();
		SyncHttpClient httpclient = new SyncHttpClient(GCAsyncHttpClient.getInstance());
		SyncHttpResponseHandler handler = new SyncHttpResponseHandler(
				httpclient.post(ServiceHost.getInstance().getReqTokensForPlayGame(gameId), null), type);
		try {
			handler.getResponse();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
