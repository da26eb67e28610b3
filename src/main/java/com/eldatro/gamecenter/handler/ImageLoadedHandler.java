package com.eldatro.gamecenter.handler;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;

/**
 * Hands bitmaps loaded on ImageLoader threads to the main thread, where ImageMessageHandler shows
 * them or passes them to the callback.
 */
public class ImageLoadedHandler {

    private static ImageLoadedHandler instance;

    private final ImageMessageHandler handler;

    public static synchronized ImageLoadedHandler getInstance() {
        if (instance == null) {
            instance = new ImageLoadedHandler();
        }
        return instance;
    }

    private ImageLoadedHandler() {
        handler = new ImageMessageHandler(this, Looper.getMainLooper());
    }

    /**
     * May be called from any thread. imageView may be null (the view was collected); the
     * callback still gets the bitmap.
     */
    public void notifyLoaded(ImageView imageView, Bitmap bitmap, String url, ImageCallbak callback) {
        Message msg = handler.obtainMessage();
        msg.obj = new ImageLoadTask(this, imageView, bitmap, url, callback);
        handler.sendMessage(msg);
    }
}
