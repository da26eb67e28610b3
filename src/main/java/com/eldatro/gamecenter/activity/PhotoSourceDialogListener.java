/*
 * Routes the picked dialog item to BasePhotoActivity. Index 0 calls takePhoto, and any other value
 * of which, including negative button codes, calls chooseImage.
 */
package com.eldatro.gamecenter.activity;

import android.content.DialogInterface;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final BasePhotoActivity activity;

    PhotoSourceDialogListener(BasePhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.takePhoto();
        } else {
            activity.chooseImage();
        }
    }
}
