/*
 * Stand-in for the sign-in SDK's LoginCallback: receives the outcome of GamePlus.my_loginView /
 * my_resetPwView. code 0 = signed in (responseMap holds "ticket"), 1 = cancelled, anything else =
 * failed with msg as the reason.
 */
package com.nornetia.gameplus.callback;

import java.util.Map;

public interface LoginCallback {

    void callback(int code, String msg, Map<String, String> responseMap);
}
