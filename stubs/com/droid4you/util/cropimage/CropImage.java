/*
 * Stand-in for the crop-image library's CropImage activity. Cropping is not rebuilt: the activity
 * ignores the extras it is started with, returns RESULT_CANCELED and finishes at once.
 */
package com.droid4you.util.cropimage;

import android.app.Activity;
import android.os.Bundle;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
