package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.widget.OneGallery;

/**
 * 广告加载结果回调（见AdsUtil）
 */
public interface AdsCallBack {
    /**
     * 广告已绑定到轮播视图，可以显示
     */
    void onSuccess(OneGallery gallery);

    /**
     * 广告请求失败；ads为服务端返回的内容，可能为null
     */
    void onFailure(Throwable error, GPlusAds ads);
}
