/*
 * Stand-in for the sign-in SDK's GamePlus entry point. The sign-in service is not rebuilt:
 * my_loginView and my_resetPwView answer the callback on the activity's UI thread with code 1
 * (cancelled), unless a test has set a ticket with setTestTicket, in which case they answer
 * code 0 with that ticket in the response map under "ticket". The two boolean view options are
 * accepted and ignored. my_initGame and my_logout do nothing.
 */
package com.nornetia.gameplus;

import android.app.Activity;

import com.nornetia.gameplus.callback.LoginCallback;
import com.nornetia.gameplus.log.LogDebugger;

import java.util.HashMap;
import java.util.Map;

public final class GamePlus {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCELLED = 1;

    private static final String TAG = "GamePlus";

    private static volatile boolean releaseEnvironment;
    private static volatile String testTicket;

    private GamePlus() {
    }

    public static void setReleaseEnvironment(boolean release) {
        releaseEnvironment = release;
    }

    public static boolean isReleaseEnvironment() {
        return releaseEnvironment;
    }

    public static void setLogEnabled(boolean enabled) {
        LogDebugger.setEnabled(enabled);
    }

    /** Test hook: a non-null ticket makes the next sign-ins succeed with it; null restores cancel. */
    public static void setTestTicket(String ticket) {
        testTicket = ticket;
    }

    public static void my_initGame(Activity activity, String appId, String appKey) {
        LogDebugger.info(TAG, "initGame " + appId);
    }

    public static void my_loginView(Activity activity, LoginCallback callback, boolean optionA,
            boolean optionB) {
        answer(activity, callback);
    }

    public static void my_resetPwView(Activity activity, LoginCallback callback, boolean optionA,
            boolean optionB) {
        answer(activity, callback);
    }

    /** Nothing is kept by the stand-in, so there is nothing to clear; the callback is not called. */
    public static void my_logout(Activity activity, LoginCallback callback) {
    }

    private static void answer(Activity activity, final LoginCallback callback) {
        if (callback == null) {
            return;
        }
        final String ticket = testTicket;
        Runnable reply = new Runnable() {
            @Override
            public void run() {
                Map<String, String> responseMap = new HashMap<String, String>();
                if (ticket != null) {
                    responseMap.put("ticket", ticket);
                    callback.callback(CODE_SUCCESS, "", responseMap);
                } else {
                    callback.callback(CODE_CANCELLED, "cancelled", responseMap);
                }
            }
        };
        if (activity != null) {
            activity.runOnUiThread(reply);
        } else {
            reply.run();
        }
    }
}
