/*
 * Stand-in for the sign-in SDK's GamePlus entry point. The sign-in service is not rebuilt:
 * my_loginView and my_resetPwView show a small dialog on the activity with an account-name field,
 * OK and Cancel. OK answers the callback with code 0 and a ticket made from the name in the
 * response map under "ticket" (the backend replacement finds or creates the account for it); an
 * empty name is not sent and the dialog stays. Cancel answers code 1. The two boolean view options
 * are accepted and ignored. my_initGame does nothing; my_logout keeps no session, so it only
 * answers a given callback with code 0.
 */
package com.nornetia.gameplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.nornetia.gameplus.callback.LoginCallback;
import com.nornetia.gameplus.log.LogDebugger;

import java.util.HashMap;
import java.util.Map;

public final class GamePlus {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCELLED = 1;

    /** The ticket is this prefix followed by the account name. */
    public static final String TICKET_PREFIX = "ticket-";

    private static final String TAG = "GamePlus";

    private static volatile boolean releaseEnvironment;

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

    public static void my_initGame(Activity activity, String appId, String appKey) {
        LogDebugger.info(TAG, "initGame " + appId);
    }

    public static void my_loginView(Activity activity, LoginCallback callback, boolean optionA,
            boolean optionB) {
        showAccountDialog(activity, "Sign in", callback);
    }

    public static void my_resetPwView(Activity activity, LoginCallback callback, boolean optionA,
            boolean optionB) {
        showAccountDialog(activity, "Reset password", callback);
    }

    public static void my_logout(Activity activity, LoginCallback callback) {
        if (callback != null) {
            callback.callback(CODE_SUCCESS, "", new HashMap<String, String>());
        }
    }

    private static void showAccountDialog(Activity activity, String title, final LoginCallback callback) {
        final EditText name = new EditText(activity);
        name.setHint("Account name");
        name.setSingleLine(true);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(name)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.show();
        // the buttons exist once shown; these listeners keep the dialog open on an empty name
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = name.getText().toString().trim();
                if (account.isEmpty()) {
                    name.setError("Account name");
                    return;
                }
                dialog.dismiss();
                Map<String, String> responseMap = new HashMap<String, String>();
                responseMap.put("ticket", TICKET_PREFIX + account);
                answer(callback, CODE_SUCCESS, "", responseMap);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                answer(callback, CODE_CANCELLED, "cancelled", new HashMap<String, String>());
            }
        });
    }

    private static void answer(LoginCallback callback, int code, String msg, Map<String, String> responseMap) {
        if (callback != null) {
            callback.callback(code, msg, responseMap);
        }
    }
}
