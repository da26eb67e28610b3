/*
 * Shares an image once ImageLoader has delivered its bitmap. A non-null bitmap records the click
 * under fx.ft with the current time, then looks up the cached file path for the image URL. That
 * path goes to ShareUtils together with a default text formatted from MSERVER_URL. A null bitmap
 * does nothing.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;
import com.eldatro.gamecenter.util.ShareUtils;

import java.util.Calendar;

class ShareImageCallback implements ImageCallbak {
    final ShareImageClickListener parent;
    private final String imageUrl;
    
    ShareImageCallback(ShareImageClickListener parent) {
        this.parent = parent;
        // The index comes from the adapter's getCurrentPosition, while ShareImageClickListener
        // loads the URL from the pager item modulo the URL count. The two must name the same page,
        // or the shared file will not be the image that was just loaded.
        this.imageUrl = parent.activity.mImageUrls[parent.activity.mAdapter
                .getCurrentPosition()];
    }
    
    public void setResource(ImageView view, Bitmap bitmap) {
        // When the bitmap is null, no click is counted and nothing is shared.
        if (bitmap != null) {
            AppContent
                    .getInstance()
                    .getGameInfoSqlite()
                    .updateButtonClickCount(
                            "fx.ft",
                            String.valueOf(Calendar.getInstance()
                                    .getTimeInMillis()));
            // The URL was taken when this callback was created, so the path and URL belong to
            // the page that was clicked.
            String imagePath = CacheStore
                    .getInstance()
                    .getHashFilepath(imageUrl);
            ShareUtils.sharePicture(
                    parent.activity,
                    imagePath,
                    parent.activity.getString(
                            R.string.share_picture_text_default,
                            ServiceHost.MSERVER_URL),
                    imageUrl);
        }
        
    }
}
