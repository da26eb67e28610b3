/*
 * Main-looper handler that, for any dispatched message, drops queued messages with the same code
 * and finishes the Activity hosting the timer's image view.
 */
package com.eldatro.gamecenter.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FinishActivityHandler extends Handler {

    final LongPressTimer timer;

    FinishActivityHandler(LongPressTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Clearing the same code means repeated expiries finish the activity once.
        this.removeMessages(msg.what);
        if(this.timer.listener.imageView.getContext() instanceof Activity) {
            ((Activity)this.timer.listener.imageView.getContext()).finish();
        }

    }
}
