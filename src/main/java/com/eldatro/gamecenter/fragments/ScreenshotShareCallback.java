/*
 * Shares a pager photo's screenshot once the image loader reports it. A null bitmap does nothing.
 * Otherwise the share is logged under "fx.ft" with the current time, and the picture is shared
 * from its local cache path with a message built from ServiceHost.MSERVER_URL.
 */
package com.eldatro.gamecenter.fragments;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.ShareUtils;

import java.util.Calendar;

class ScreenshotShareCallback implements ImageLoader.ImageCallbak {

    final PhotoPagerFragment$PhotoFragment fragment;

    ScreenshotShareCallback(PhotoPagerFragment$PhotoFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void setResource(ImageView imageView, Bitmap bitmap) {

        if (bitmap != null) {
            AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("fx.ft",String.valueOf(Calendar.getInstance().getTimeInMillis()));
            // The bitmap itself is not shared and serves only as a success check; the file comes
            // from the cache path hashed from the screenshot URL.
            String localPath = CacheStore.getInstance().getHashFilepath(fragment.photo.getScreenUrl());
            ShareUtils.sharePicture(fragment.getActivity(), localPath,
                    fragment.getString(R.string.share_message, ServiceHost.MSERVER_URL), fragment.photo.getScreenUrl());
        }
    }

}
