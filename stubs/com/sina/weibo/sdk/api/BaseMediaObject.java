/*
 * Stand-in for the Weibo SDK's media object base: what a WeiboMessage carries. These objects
 * only hold what callers put in, for the stand-in Weibo to receive.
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
