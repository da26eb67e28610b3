/*
 * Handles the authentication reply. A non-null String uid queues a profile fetch on
 * GCWakefulService, while a null uid or any failure clears the auto-login-finished flag. Only HTTP
 * response errors also broadcast profile_result with result 2 and log the response body.
 */
package com.eldatro.gamecenter.account;

import android.content.Intent;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.service.WakefullIntentService;

import java.lang.reflect.Type;

/**
 * Handles the account authentication response
 *
 */
final class AuthenticateHandler extends GsonHttpResponseHandler {
    

    AuthenticateHandler(Type classOfT) {
        super(classOfT);
    }

    @Override
    public void onFailure(Throwable arg0, Object arg1) {
        handleAuthFailure(arg0, (String)arg1);
    }

    @Override
    public void onSuccess(Object arg0) {
        handleAuthSuccess((String)arg0);
    }

    /**
     * The login event is sent even when uid is null; only a non-null uid starts the wakeful
     * profile fetch.
     */
    public void handleAuthSuccess(String uid) {
        new EventHub.EventBuilder("p.c.dl", 1).send();
        if (uid != null) {
            WakefullIntentService.sendWakefulWork(AppContent.getInstance(), GCWakefulService.class,
                    GCWakefulService.FLAG_FETCH_PROFILES);
        } else {
            AppContent.getInstance().setAutoLoginFinish(false);
        }
    }

    public void handleAuthFailure(Throwable arg0, String uid) {
        AppContent.getInstance().setAutoLoginFinish(false);
        if (arg0 != null) {
            if (arg0 instanceof GCHttpResponseException) {
                Intent intent = new Intent("profile_result");
                intent.putExtra("result", 2);
                AppContent.getInstance().sendBroadcast(intent);
                // An exception while reading the response body is caught and logged instead, so it
                // does not propagate out of the failure path.
                try {
                    String error = ((GCHttpResponseException) arg0)
                            .getResponseBody();
                    AccountInfoUtil.log.e("Cannot authenticate account", error);
                } catch (Exception ignore) {
                    AccountInfoUtil.log.e(ignore, "Cannot authenticate account");
                }
            }
        }
    }
}
