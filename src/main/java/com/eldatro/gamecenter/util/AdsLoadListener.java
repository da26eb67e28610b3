package com.eldatro.gamecenter.util;

/**
 * 广告图片全部加载完成时回调（见AdsImageLoader）
 */
interface AdsLoadListener {
    void onAdsLoaded();
}
