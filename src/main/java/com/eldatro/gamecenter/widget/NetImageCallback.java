/*
 * Image-load callback bound to one URL: it shows the bitmap with the view's fadeIn animation only
 * if that URL is still the view's currentUrl and is not already its lastUrl, so stale or repeated
 * loads are ignored.
 */
package com.eldatro.gamecenter.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;

class NetImageCallback implements ImageLoader.ImageCallbak {

    final NetImageView imageView;
    final String url;

    NetImageCallback(NetImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    public void setResource(ImageView view, Bitmap bitmap) {
        if(this.url.equals(this.imageView.currentUrl) && !this.url.equals(this.imageView.lastUrl)) {
            this.imageView.setImageBitmap(bitmap);
            this.imageView.lastUrl = this.url;
            this.imageView.startAnimation(this.imageView.fadeIn);
        }
    }
}
