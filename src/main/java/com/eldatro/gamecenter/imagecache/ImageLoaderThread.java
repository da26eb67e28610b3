/*
 * Worker loop that takes queued photo requests, fetches each bitmap through the loader, optionally
 * rounds its corners, stores it in the cache chosen by cacheType and hands it to
 * ImageLoadedHandler. It shares the loader's request queue with producers, locking on the queue
 * object, and exits after a minute with nothing queued or on interruption; on exit it empties the
 * queue and lowers the loader's thread count.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.eldatro.gamecenter.handler.ImageLoadedHandler;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;

class ImageLoaderThread extends Thread {

    final ImageLoader loader;

    ImageLoaderThread(ImageLoader loader) {
        this.loader = loader;
    }

	public void run() {
		try {
			while (true) {
				// Idles up to 60 s; a notify on the queue wakes it early, and an empty queue after
				// the wait ends the thread.
				if (loader.photoQueue.queue.size() == 0)
					synchronized (loader.photoQueue.queue) {
						loader.photoQueue.queue.wait(60*1000);
					}

                if (loader.photoQueue.queue.size() == 0) {
					break;
                }

				ImageLoader.PhotoToLoad photoToLoad;
				synchronized (loader.photoQueue.queue) {
					photoToLoad = loader.photoQueue.queue.poll();
				}

                if (photoToLoad != null) {

                    GPlusLogUtil.d("ImageLoader--enter", photoToLoad.url);
                    Bitmap bmp = loader.fetchBitmap(photoToLoad.url,photoToLoad.imageDisplayType);

                    GPlusLogUtil.d("ImageLoader--comeout", photoToLoad.url);
                    // A failed fetch drops the request without any notification.
                    if (bmp == null) {
                        continue;
                    }
                    // cacheType 2 both rounds the bitmap here and stores it in roundedImageCache
                    // below; 1 attaches it to an existing pending entry, anything else goes to
                    // cacheSmallImages.
                    if (photoToLoad.cacheType == 2) {
                        bmp = BitmapUtil.getRoundedCornerBitmap(bmp);
                    }

                    // Is the view still used?
                    ImageView view = null;
                    if (photoToLoad.imageView != null) {
                        view = photoToLoad.imageView.get();
                    }

                    if (view != null) {
                        // Add to cache
                        if (photoToLoad.cacheType == 1) {
                            synchronized (loader.pendingRequests) {
                                CacheEntry cacheEntry = loader.pendingRequests.get(photoToLoad.url);
                                // If no pending entry exists for the URL the bitmap is not cached,
                                // though it is still delivered.
                                if (cacheEntry != null) {
                                    cacheEntry.bitmap = bmp;
                                    loader.pendingRequests.put(photoToLoad.url, cacheEntry);
                                }
                            }
                        } else if (photoToLoad.cacheType == 2) {
                            synchronized (ImageLoader.roundedImageCache) {
                                ImageLoader.roundedImageCache.put(photoToLoad.url, bmp);
                            }
                        } else {
                            synchronized (ImageLoader.cacheSmallImages) {
                                ImageLoader.cacheSmallImages.put(photoToLoad.url, bmp);
                            }
                        }
                        GPlusLogUtil.d("ImageLoader--Notify-start", photoToLoad.url);
                        ImageLoadedHandler.getInstance().notifyLoaded(view, bmp, photoToLoad.url,photoToLoad.callback);
                        GPlusLogUtil.d("ImageLoader--Notify-end", photoToLoad.url);
                    } else {
                        // When the view has been collected the bitmap is still delivered with a
                        // null view and is not cached.
                        ImageLoadedHandler.getInstance().notifyLoaded(null, bmp, photoToLoad.url, photoToLoad.callback);
                    }
                }

			}
		} catch (InterruptedException e) {
			Log.e("ImageLoader", e.toString());
		} finally {
			if (loader.photoQueue.queue.size() != 0) {
				synchronized (loader.photoQueue.queue) {
					loader.photoQueue.queue.clear();
				}
			}
			loader.adjustLoaderThreadCount(false);
		}
	}
}
