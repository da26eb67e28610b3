/*
 * Background step of picture sharing that copies the picture file off the UI thread, then posts a
 * SharePictureRunnable to the owning listener's handler so the share itself runs on that handler's
 * thread.
 */
package com.eldatro.gamecenter.util;

import android.view.View;

class CopyPictureThread extends Thread{
	
	final ShareUtils.Picture picture;
	final ShareClickListener owner;
	final View view;
	
	CopyPictureThread(ShareClickListener owner, ShareUtils.Picture picture, View view){
		this.owner = owner;
		this.picture = picture;
		this.view = view;
	}

	@Override
	public void run() {
		// The Picture is changed in place, so SharePictureRunnable reads the copied path back
		// through owner.info.
		picture.path = ShareUtils.copyToSdcard(picture.path);
		owner.handler.post(new SharePictureRunnable(this));
	}
	
}
