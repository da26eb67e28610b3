/*
 * Loop body for a OneGallery auto-advance thread: while loopRunning is true it asks loopHandler to
 * show the next item, then waits 5 s, or 10 s after the user touched the gallery.
 */
package com.eldatro.gamecenter.widget;

import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.Calendar;

class LoopPlaybackRunnable implements Runnable {

    final OneGallery gallery;

    LoopPlaybackRunnable(OneGallery gallery) {
        this.gallery = gallery;
    }

    public void run() {
        while(this.gallery.loopRunning) {
            // Removing pending message 1 first keeps this loop from stacking up advance requests
            // when the handler thread is slow.
            this.gallery.loopHandler.removeMessages(1);
            this.gallery.loopHandler.sendEmptyMessage(1);

            try {
                GPlusLogUtil.d("OneGallery", new Object[]{"wait ", String.valueOf(10000L), "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis())});
                if(this.gallery.touched) {
                    synchronized(this) {
                        GPlusLogUtil.w("OneGallery", new Object[]{"occour user touch ,should wait ", Long.valueOf(5000L)});
                        // wait releases this runnable's lock and ends early on notify; touched is
                        // reset only after the longer wait finishes.
                        this.wait(10000L);
                        this.gallery.touched = false;
                    }
                } else {
                    synchronized(this) {
                        this.wait(5000L);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                GPlusLogUtil.w("OneGallery", new Object[]{"wait ", String.valueOf(10000L), " error: ", e.getLocalizedMessage()});
            } finally {
                GPlusLogUtil.d("OneGallery", new Object[]{"wait finally"});
            }
        }
    }
}
