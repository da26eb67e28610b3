/*
 * Image-load callback for one ad. It puts the bitmap on the view only while the view's tag still
 * equals this ad's image URL, so a reused view never shows another ad's picture.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;
import com.eldatro.gamecenter.model.ad.GPlusAd;

/**
 * 广告图片的响应事件回调
 */
class AdImageCallback implements ImageCallbak {
	final AdAdapter adAdapter;
	final GPlusAd ad;

	AdImageCallback(AdAdapter adAdapter, GPlusAd ad) {
		this.adAdapter = adAdapter;
		this.ad = ad;
	}

	@Override
	public void setResource(ImageView label, Bitmap bmp) {
		// 广告不显示默认图片
		if (label != null && label.getTag() != null && label.getTag().equals(ad.getImage_url()) && bmp != null) {
			label.setImageBitmap(bmp);
		}
	}
};
