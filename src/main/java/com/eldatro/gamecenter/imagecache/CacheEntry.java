/*
 * Pending-request state for one URL: its loader, integer ids, and the bitmap a loader thread fills
 * in.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;

import java.util.ArrayList;

class CacheEntry {
    final ImageLoader loader;
    ArrayList<Integer> ids;
    Bitmap bitmap;

    CacheEntry(ImageLoader loader) {
        this.loader = loader;
        ids = new ArrayList<Integer>();
    }
}
