package com.eldatro.gamecenter.activity;

import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;

class ShareImageClickListener implements View.OnClickListener {
    final BrowseBigImagesActivity activity;
    /**
     * Created once and never added to a layout. It only gives the loader a target view.
     */
    ImageView imageView;
    
    ShareImageClickListener(BrowseBigImagesActivity activity) {
        this.activity = activity;
        imageView = new ImageView(this.activity);
    }
    
    public void onClick(View v) {
        // Loads the image on screen; pages wrap, so the page number is taken modulo the count. The
        // result arrives in ShareImageCallback.
        ImageLoader.getInstance().displayImage(
                1,
                activity.mImageUrls[activity.mViewPager.getCurrentItem() % activity.mImageUrls.length], imageView,
                2, new ShareImageCallback(
                        this));
    }
}
