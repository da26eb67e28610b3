package com.eldatro.gamecenter.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts that may be requested from any thread: off the main thread the toast is posted to
 * the main looper. A null context (for example a detached fragment's activity) shows nothing.
 */
public class ToastUtil {
    private static Handler mainHandler;

    public static void toastMessage(Context context, CharSequence message) {
        if (context == null || message == null) {
            return;
        }
        show(context, message);
    }

    public static void toastMessageWithId(Context context, int resId) {
        if (context == null) {
            return;
        }
        CharSequence message;
        try {
            message = context.getText(resId);
        } catch (Exception e) {
            // Unknown id: nothing to show.
            return;
        }
        show(context, message);
    }

    private static void show(Context context, final CharSequence message) {
        // The application context outlives the screen that asked for the toast.
        Context appContext = context.getApplicationContext();
        final Context target = appContext != null ? appContext : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, message, Toast.LENGTH_SHORT).show();
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(target, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
