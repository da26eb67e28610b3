/*
 * Parses the ads response into the given Type and passes the result on. On success it calls
 * adsUtil.init. On failure it calls adsUtil.callBack.onFailure with the error. Both paths cast the
 * parsed object to GPlusAds, so the Type must produce that class.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.ad.GPlusAds;

import java.lang.reflect.Type;

class AdsResponseHandler extends GsonHttpResponseHandler
{
    final AdsUtil adsUtil;

    AdsResponseHandler(AdsUtil adsUtil, Type type)
    {
        super(type);
        this.adsUtil = adsUtil;
    }

    @Override
    public void onFailure(Throwable error, Object obj)
    {
        this.handleFailure(error, (GPlusAds) obj);
    }

    @Override
    public void onSuccess(Object obj)
    {
        this.handleAds((GPlusAds) obj);
    }

    public void handleAds(GPlusAds obj)
    {
        this.adsUtil.init(obj);
    }

    public void handleFailure(Throwable error, GPlusAds obj)
    {
        this.adsUtil.callBack.onFailure(error, obj);
    }

}
