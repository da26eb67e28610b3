package com.eldatro.gamecenter.activity;

import android.view.View;

class BrowseImageClickListener implements View.OnClickListener {
    final BrowseBigImagesActivity activity;
    
    BrowseImageClickListener(BrowseBigImagesActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        // Always uses mImageUrls[0]. A false return sets mSaveOnDownload, and a true return leaves
        // it as it is.
        if (!activity.saveImageToGallery(activity.mImageUrls[0])) {
            activity.mSaveOnDownload = true;
        }
    }
}
