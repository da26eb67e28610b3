package com.eldatro.gamecenter.activity;

import android.view.View;

class BrowseImageClickListener implements View.OnClickListener {
    final BrowseBigImagesActivity activity;
    
    BrowseImageClickListener(BrowseBigImagesActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        // Saves the image on screen; pages wrap, so the page number is taken modulo the count. A
        // false return sets mSaveOnDownload, and a true return leaves it as it is.
        if (!activity.saveImageToGallery(activity.mImageUrls[activity.mViewPager.getCurrentItem() % activity.mImageUrls.length])) {
            activity.mSaveOnDownload = true;
        }
    }
}
