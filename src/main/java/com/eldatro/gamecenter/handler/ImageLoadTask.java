/*
 * Carries one finished image load as a message object for ImageMessageHandler: the target view,
 * the bitmap, the source url and an optional callback. The handler compares the url with the
 * view's tag.
 */
package com.eldatro.gamecenter.handler;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;

class ImageLoadTask {
	final ImageLoadedHandler owner;
	public ImageView imageView;
	public Bitmap bitmap;
	public String url;
	public ImageCallbak callback;

	public ImageLoadTask(ImageLoadedHandler owner, ImageView imageView,
			Bitmap bitmap, String url, ImageCallbak callback) {
		super();
		this.owner = owner;
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.url = url;
		this.callback = callback;
	}

}
