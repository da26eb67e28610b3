/*
 * Loads the image of each image ad through ImageLoader, each with its own ImageLoadCallback. That
 * callback counts pendingCount down for each bitmap that arrives and calls the listener's
 * onAdsLoaded when the count reaches zero. If the listener or the ads are null, nothing is loaded
 * and the listener is never called.
 */
package com.eldatro.gamecenter.util;

import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;

class AdsImageLoader
{
    final AdsUtil       adsUtil;
    GPlusAds            ads;
    AdsLoadListener     listener;
    int                 pendingCount;

    public AdsImageLoader(AdsUtil adsUtil, GPlusAds ads,
            AdsLoadListener listener, int imageCount)
    {
        this.adsUtil = adsUtil;
        this.ads = ads;
        this.listener = listener;
        this.pendingCount = imageCount;
    }

    public void loadImages()
    {
        if (this.listener != null && this.ads != null)
        {
            GPlusLogUtil.d("AdsUtil", "imageCount " + this.pendingCount);
            // With a count of zero, no image is waited for, so the listener is told at once. The
            // loop below still runs over any image ads.
            if (this.pendingCount == 0)
            {
                this.listener.onAdsLoaded();
            }
            for (GPlusAd ad : this.ads.getGPlusAds())
            {
                if (ad.isImageAd())
                {
                    GPlusLogUtil.d("AdsUtil",
                                         "loadimageUrl " + ad.getImage_url());
                    ImageView imageView = new ImageView(adsUtil.activity);
                    imageView.setTag(ad.getImage_url());

                    // The ImageView is created only to receive the load and is not attached to any
                    // layout here.
                    ImageLoader.getInstance()
                               .displayImage(0,
                                             ad.getImage_url(),
                                             imageView,
                                             2,
                                             new ImageLoadCallback(this));
                }
            }
        }
    }

}
