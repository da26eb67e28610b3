package com.alsatec.gchelper.common;

import android.content.DialogInterface;

class PhotoChooserClickListener implements DialogInterface.OnClickListener {
    final CommonReplyFragment fragment;

    PhotoChooserClickListener(CommonReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 1 takes a photo. Every other value, including the negative dialog button ids, opens
        // the image chooser.
        if (which == 1) {
            fragment.takePhoto();
        } else {
            fragment.chooseImage();
        }
    }
}
