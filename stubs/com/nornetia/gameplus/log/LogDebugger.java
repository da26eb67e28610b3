/*
 * Stand-in for the sign-in SDK's LogDebugger: static info/error logging through android.util.Log,
 * switched by GamePlus.setLogEnabled (on by default).
 */
package com.nornetia.gameplus.log;

import android.util.Log;

public final class LogDebugger {

    private static volatile boolean enabled = true;

    private LogDebugger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
