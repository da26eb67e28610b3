/*
 * Image-load callback for one page of an image pager. It works on the holder's image rather than
 * the label argument. On success it shows the bitmap, keeps it in a keyed tag and reports the URL
 * to the adapter's delegate.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;
import com.eldatro.gamecenter.util.GPlusLogUtil;

/**
 * 分页图片请求完成的回调
 *
 */
class PagerImageCallback implements ImageCallbak {
	final ImageViewPagerAdapter adapter;
	final int position;
	final PagerItemHolder holder;
	final String url;

	PagerImageCallback(ImageViewPagerAdapter adapter, int position,PagerItemHolder holder, String url) {
		this.adapter = adapter;
		this.position=position;
		this.holder=holder;
		this.url=url;
	}

	@Override
	public void setResource(ImageView label, Bitmap bmp) {
		GPlusLogUtil.d(ImageViewPagerAdapter.TAG, "instantiateItem+:",position);
		if (bmp != null) {
			holder.image.setImageBitmap(bmp);
			holder.image.setTag(2131099756,bmp);
			if(adapter.delegate!=null){
				adapter.delegate.imageDownloaded(url);
			}
		}
		// The container is hidden whether or not a bitmap arrived.
		holder.container.setVisibility(View.GONE);
	}
};
