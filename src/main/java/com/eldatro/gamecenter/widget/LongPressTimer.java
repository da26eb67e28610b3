/*
 * Thread that polls the clock until 150 ms pass after startTimer, then posts message 1 to a
 * main-looper FinishActivityHandler; cancel clears running to stop it earlier.
 */
package com.eldatro.gamecenter.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

class LongPressTimer extends Thread {

    final MulitPointTouchListener listener;
    volatile boolean running = false;
    long startTime = 0L;
    Handler handler;

    LongPressTimer(MulitPointTouchListener listener) {
        this.listener = listener;
        this.handler = new FinishActivityHandler(this, Looper.getMainLooper());
    }

    public void startTimer() {
        if(!this.running) {
            this.running = true;
            this.startTime = Calendar.getInstance().getTimeInMillis();
            // Thread.start may be called only once per instance, so each timer object times a
            // single press.
            this.start();
        }

    }

    @Override
    public void run() {
        super.run();

        // Spins without sleeping; running is volatile, so a cancel from another thread ends the
        // loop on its next check.
        while(this.running) {
            if(this.isExpired()) {
                this.running = false;
                this.handler.sendEmptyMessage(1);
            }
        }

    }

    public void cancel() {
        this.running = false;
    }

    public boolean isExpired() {
        if(this.running) {
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // isExpired re-checks running, so a timer cancelled mid-check never reports expiry.
            if(150L <= nowTime - this.startTime) {
                return true;
            }
        }

        return false;
    }
}
