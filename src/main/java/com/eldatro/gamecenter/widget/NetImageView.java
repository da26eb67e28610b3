/*
 * An ImageView that loads its picture from a URL through the shared ImageLoader, skipping a
 * request that repeats the URLs already recorded.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.StringUtil;

public class NetImageView extends ImageView {
	String lastUrl;
	String currentUrl;

	AlphaAnimation fadeIn;

	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NetImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
		fadeIn = new AlphaAnimation(0, 1);
		// A one-second fade from transparent to opaque.
		fadeIn.setDuration(1000);
	}

	public void setImageUrl(String urlStr) {
		if (StringUtil.isEmptyOrNull(urlStr)) {
			return;
		}

		if (currentUrl != null) {
			// Skips only when the URL equals both currentUrl and lastUrl; an empty or null URL is
			// ignored entirely above.
			if (urlStr.equals(currentUrl) && urlStr.equals(lastUrl)) {
				return;
			}
		}

		currentUrl = urlStr;
		// url 不一样的时候要设置为null
		if (!urlStr.equals(lastUrl)) {
			// A URL different from lastUrl blanks the view, so the previous picture doesn't stay
			// visible while loading.
			setImageBitmap(null);
		}

		this.clearAnimation();
		ImageLoader.getInstance().displayImage(8, urlStr, this, 2, new NetImageCallback(this, urlStr));
	}
}
