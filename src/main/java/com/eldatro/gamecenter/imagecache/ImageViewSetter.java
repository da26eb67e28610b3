/*
 * Default image callback that puts a loaded bitmap into the target view, doing nothing when either
 * is null.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewSetter implements ImageLoader.ImageCallbak {
    @Override
    public void setResource(ImageView targetImageView, Bitmap bm) {
        if (targetImageView == null || bm == null) {
            return;
        }
        targetImageView.setImageBitmap(bm);
    }

}
