/*
 * Gson TypeToken that captures the GPlusAds type and keeps a reference to an AdsUtil.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.ad.GPlusAds;

class GPlusAdsTypeToken extends TypeToken<GPlusAds> {

    final AdsUtil adsUtil;

    GPlusAdsTypeToken(AdsUtil adsUtil) {
        this.adsUtil = adsUtil;
    }
}
