/*
 * Background thread that POSTs the given token list to the installed-game token URL and blocks
 * until the response is read as a String. The returned string is kept in a local that is never
 * read, and an IOException is only printed.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;

import java.io.IOException;
import java.util.List;

final class TokenSyncThread extends Thread {

	/**
	 * A raw List passed straight to post as the request payload, with no check on its elements
	 * here.
	 */
	final List tokens;
	
	TokenSyncThread(List tokens){
		this.tokens = tokens;
	}
	
	
	@Override
	public void run() {
		SyncHttpClient httpclient = new SyncHttpClient(GCAsyncHttpClient.getInstance());
		SyncHttpResponseHandler handler = new SyncHttpResponseHandler(
				httpclient.post(ServiceHost.getInstance().getReqTokensForInstalledGame(), this.tokens), String.class);
		try {
			String ret = (String) handler.getResponse();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
