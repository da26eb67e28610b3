/*
 * Applies a downloaded wallpaper bitmap to the profile header's background view, then recolors the
 * header from that bitmap's average color.
 */
package com.eldatro.gamecenter.fragments;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;

class BgImageCallback implements ImageCallbak {
	final ProfileHeaderHolder holder;

	BgImageCallback(ProfileHeaderHolder holder) {
		this.holder = holder;
	}

	@Override
	public void setResource(ImageView image, Bitmap bmp) {
		holder.profileBg.setImageBitmap(bmp);
		holder.resetColor(bmp);
	}
}
