/*
 * Stand-in for the Weibo SDK's media object base: what a WeiboMessage carries. The Weibo SDK
 * can not be had, so nothing is ever sent; these objects only hold what callers put in.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
