/*
 * Runs once the ad images are loaded. It puts the ads into an AdAdapter on the gallery, starts
 * AdsUtil when there is more than one ad, and then reports the gallery through callBack.onSuccess.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.adapter.AdAdapter;
import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.widget.OneGallery;

class GalleryBinder implements AdsLoadListener
{
    final AdsUtil    adsUtil;
    final GPlusAds   ads;
    final OneGallery gallery;

    GalleryBinder(AdsUtil adsUtil, GPlusAds ads, OneGallery gallery)
    {
        this.adsUtil = adsUtil;
        this.ads = ads;
        this.gallery = gallery;
    }

    @Override
    public void onAdsLoaded()
    {
        AdAdapter adapter = new AdAdapter(ads, adsUtil.activity);
        gallery.setAdapter(adapter);
        if (ads.getGPlusAds().size() > 1)
        {
            // Selects a position far into the list, at ad count × 100 − 1. For three ads this is
            // position 299.
            gallery.setSelection((ads.getGPlusAds().size() * 100) - 1);
            adsUtil.start();
        }
        adsUtil.callBack.onSuccess(gallery);
    }

}
