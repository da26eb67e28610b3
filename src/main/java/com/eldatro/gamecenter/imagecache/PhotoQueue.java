/*
 * FIFO of pending photo requests shared by an ImageLoader and its worker threads, with a way to
 * withdraw a view's request.
 */
package com.eldatro.gamecenter.imagecache;

import android.widget.ImageView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

class PhotoQueue {

    final ImageLoader loader;
    final Queue<ImageLoader.PhotoToLoad> queue;

    PhotoQueue(ImageLoader loader) {
        this.loader = loader;
        queue = new LinkedList<ImageLoader.PhotoToLoad>();
    }

    /**
     * Removes only the first queued request whose weakly held view is v, under the same queue lock
     * the workers take; requests whose view is gone are left in place.
     */
    public void cancelLoad(ImageView v) {
        if (queue.size() == 0) {
            return;
        }
        synchronized (loader.photoQueue.queue) {
            Iterator<ImageLoader.PhotoToLoad> it = queue.iterator();

            while (it.hasNext()) {
                ImageLoader.PhotoToLoad pl = it.next();
                if (pl == null || pl.imageView == null) {
                    continue;
                }
                ImageView image = pl.imageView.get();
                if (image == null || image != v) {
                    continue;
                } else {
                    it.remove();
                    break;
                }
            }
        }
    }
}
