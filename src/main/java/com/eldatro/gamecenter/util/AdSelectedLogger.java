/*
 * Logs the first time each ad is selected in the gallery. Ad ids already shown are kept in the
 * loadedStatus map on the AdsUtil instance. The first selection of an id records it and logs
 * "v,<spotid>,<id>". Later selections of the same id only log a warning. Nothing is ever removed
 * from the map here.
 */
package com.eldatro.gamecenter.util;

import android.view.View;
import android.widget.AdapterView;

import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;

class AdSelectedLogger implements AdapterView.OnItemSelectedListener
{
    final AdsUtil  adsUtil;
    final GPlusAds ads;

    AdSelectedLogger(AdsUtil adsUtil, GPlusAds ads)
    {
        this.adsUtil = adsUtil;
        this.ads = ads;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index,
            long id)
    {
        GPlusAd plusAd = (GPlusAd) parent.getItemAtPosition(index);
        if (plusAd != null)
        {
            // An id counts as shown as soon as it is a key in the map. The stored value is always
            // true and is never read.
            if (adsUtil.loadedStatus.containsKey(plusAd.getId()))
            {
                GPlusLogUtil.w("AdsUtil",
                                     "has send the event,need't send again, show DESC ",
                                     this.ads.getSpotid(),
                                     ",",
                                     plusAd.getId());
            }
            else
            {
                adsUtil.loadedStatus.put(plusAd.getId(), true);
                GPlusLogUtil.i("AdsUtil",
                                     "show DESC ",
                                     "v," + this.ads.getSpotid() + "," + plusAd.getId());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        /**
         * Ignore
         */
    }

}
