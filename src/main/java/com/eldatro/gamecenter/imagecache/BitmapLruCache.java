/*
 * Caches bitmaps by string key and weighs each one by its pixel data, row bytes times height, so
 * maxSize counts bytes.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;

public class BitmapLruCache extends LruCache<String,Bitmap> {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}
	
	@Override
	protected int sizeOf(String key,Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
	
	@Override
	protected void entryEvicted(String key, Bitmap value) {
		if(value.isRecycled() == false) {
		}
	}
	
}
