/*
 * Runs on the looper of the thread that created it and, for message 1, advances the OneGallery one
 * item with animation unless the gallery's loopRunning flag has been cleared. Each branch is
 * logged with the current time.
 */
package com.eldatro.gamecenter.widget;

import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.Calendar;

class LoopPlaybackHandler extends Handler {

    final OneGallery gallery;

    LoopPlaybackHandler(OneGallery gallery) {
        this.gallery = gallery;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1) {
            GPlusLogUtil.d("OneGallery", new Object[]{"handdler message...", "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis())});
            GPlusLogUtil.d("OneGallery", new Object[]{"handdler message.  removeCallbacks ..", "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis())});
            // The flag is checked here on the handler's thread, so a message queued just before
            // loopRunning was cleared is dropped instead of moving the gallery.
            if(!this.gallery.loopRunning) {
                GPlusLogUtil.d("OneGallery", new Object[]{"handdler message mLoopPlaybackRun == false return ...", "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis())});
            } else {
                this.gallery.setSelection(this.gallery.getSelectedItemPosition() + 1, true);
                GPlusLogUtil.d("OneGallery", new Object[]{"handdler message.  loop playback  ..", "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis())});
            }
        }

    }
}
