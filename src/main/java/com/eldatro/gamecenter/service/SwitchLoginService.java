/*
 * Signs the user out on the server by sending one synchronous PUT to the sign-out URL for each
 * handled intent, on a worker thread. The response body is discarded and any IOException is
 * printed. As an IntentService it handles queued intents one at a time and stops itself once the
 * queue is empty.
 */
package com.eldatro.gamecenter.service;

import android.app.IntentService;
import android.content.Intent;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;

import java.io.IOException;

public class SwitchLoginService extends IntentService {

    public SwitchLoginService() {
        super("SwitchLoginService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A new client for each intent, wrapping the shared GCAsyncHttpClient.
        SyncHttpClient httpClient = new SyncHttpClient(GCAsyncHttpClient.getInstance());
        String url = ServiceHost.getInstance().getSignOutUrl();
        SyncHttpResponseHandler<String> responseHandler = new SyncHttpResponseHandler<String>(httpClient
                .put(url), new StringTypeToken(this)
                .getType());
        try {
        	responseHandler.getResponse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.getIntExtra("logintype", 0);
    }

}
