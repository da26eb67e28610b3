/*
 * Receives each ad image load from AdsImageLoader and counts the shared pendingCount down for each
 * bitmap that is not null. A null bitmap is not counted.
 */
package com.eldatro.gamecenter.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;

class ImageLoadCallback implements ImageLoader.ImageCallbak
{
    final AdsImageLoader loader;

    ImageLoadCallback(AdsImageLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void setResource(ImageView view, Bitmap bitmap)
    {
        GPlusLogUtil.d("AdsUtil",
                             "1 loadimage count: " + loader.pendingCount);
        synchronized (this)
        {
            if (bitmap != null)
            {
                loader.pendingCount--;
                GPlusLogUtil.d("AdsUtil",
                                     "2 loadimage count: " + loader.pendingCount);
                // Fires when the count reaches zero or less. For two images, the first bitmap
                // leaves a count of 1 and the second leaves 0, which calls onAdsLoaded.
                if (loader.pendingCount <= 0)
                {
                    loader.listener.onAdsLoaded();
                }
            }
        }
    }
}
