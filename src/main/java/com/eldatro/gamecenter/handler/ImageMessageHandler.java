/*
 * Delivers finished image loads on the looper given at construction and checks that the target
 * view still expects that url.
 */
package com.eldatro.gamecenter.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

class ImageMessageHandler extends Handler {
	final ImageLoadedHandler imageHandler;

	ImageMessageHandler(ImageLoadedHandler imageHandler, Looper mainLooper) {
		super(mainLooper);
		this.imageHandler = imageHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null || msg.obj == null)
			return;

		ImageLoadTask task = (ImageLoadTask) msg.obj;
		final ImageView imageView = task.imageView;
		// A missing tag, or a tag unequal to the task url, means the view now waits for another
		// url, so only the callback gets the bitmap. On a match with no callback the bitmap is set
		// directly. The tag must be a String or the cast throws.
		if (imageView == null
				|| imageView.getTag() == null
				|| !((String) imageView.getTag()).equals(task.url)) {
			if (task.callback != null) {
				task.callback.setResource(task.imageView, task.bitmap);
			}
		} else {
			if (task.callback != null) {
				task.callback.setResource(task.imageView, task.bitmap);
			} else if (imageView != null && task.bitmap != null) {
				imageView.setImageBitmap(task.bitmap);
			}
		}
	}
}
