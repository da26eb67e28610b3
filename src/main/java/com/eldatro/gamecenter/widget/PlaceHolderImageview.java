/*
 * An ImageView that loads remote, local and avatar images through the shared ImageLoader and draws
 * with anti-aliasing and bitmap filtering. Each setImageUrl overload funnels into the
 * four-argument form, defaulting the resource id to 0 and the icon type to 2 where not given. Both
 * URL and local loads store the path as the view's tag before loading. The avatar setters fill an
 * empty small-avatar field from other sizes in a fixed order, writing the choice back into the
 * passed model object.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;
import com.eldatro.gamecenter.model.ProfileInfoLite;
import com.eldatro.gamecenter.model.User;

public class PlaceHolderImageview extends ImageView {

	/**
	 * A flag mask of 0 clears nothing; anti-alias and bitmap filtering are added to every paint
	 * used while drawing.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public PlaceHolderImageview(Context context) {
		super(context);
	}

	public PlaceHolderImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlaceHolderImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String iconUrl) {
		setImageUrl(iconUrl, (ImageCallbak) null);
	}

	public void setImageUrl(String iconUrl, ImageCallbak listener) {
		setImageUrl(iconUrl, 0, 2, listener);
	}

	public void setImageUrl(String iconUrl, int defaultRecoreID) {
		setImageUrl(iconUrl, defaultRecoreID, 2, null);
	}

	public void setImageUrl(String iconUrl, int defaultRecoreID, int iconType) {
		setImageUrl(iconUrl, defaultRecoreID, iconType, null);
	}

	public void setImageUrl(String iconUrl, int defaultRecoreID, int iconType, ImageCallbak callback) {
		// The tag is replaced with this URL before the loader is asked to fill the view.
		this.setTag(iconUrl);
		ImageLoader.getInstance().displayImage(defaultRecoreID, iconUrl, this, iconType, callback);
	}

	public void setLocalImage(String pathname) {
		setLocalImage(pathname, null);
	}

	public boolean setLocalImage(String pathname, ImageCallbak callback) {
		this.setTag(pathname);
		// Returns the loader's result for the local path.
		return ImageLoader.getInstance().displayGameImageWithLocal(pathname, PlaceHolderImageview.this, callback);
	}

	public void setAvatar(User user) {
		// Fallback order is tiny, then smaller, then the full avatar, each tried only while the
		// small field is still empty; the user object is modified, and nothing loads if all are
		// empty.
		if (user == null) {
			return;
		}
		if (TextUtils.isEmpty(user.getAvatarSmall())) {
			user.setAvatarSmall(user.getAvatarTiny());
		}

		if (TextUtils.isEmpty(user.getAvatarSmall())) {
			user.setAvatarSmall(user.getAvatarSmaller());
		}

		if (TextUtils.isEmpty(user.getAvatarSmall())) {
			user.setAvatarSmall(user.getAvatar());
		}

		if (!TextUtils.isEmpty(user.getAvatarSmall())) {
			ImageLoader.getInstance().displayAvatar(this, user);
		}
	}

	public void setAvatar(ProfileInfoLite info) {
		if (info == null) {
			return;
		}
		// Here the order is smaller, then full, then tiny, and only the chosen small URL is
		// passed, with a fixed resource id and no callback.
		if (TextUtils.isEmpty(info.getAvatarUrlSmall())) {
			info.setAvatarUrlSmall(info.getAvatarUrlSmaller());
		}

		if (TextUtils.isEmpty(info.getAvatarUrlSmall())) {
			info.setAvatarUrlSmall(info.getAvatarUrl());
		}

		if (TextUtils.isEmpty(info.getAvatarUrlSmall())) {
			info.setAvatarUrlSmall(info.getAvatarUrlTiny());
		}

		if (!TextUtils.isEmpty(info.getAvatarUrlSmall())) {
			ImageLoader.getInstance().displayAvatar(this, info.getAvatarUrlSmall(), 2130838435, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The filter is set on each draw so scaled bitmaps are drawn smoothed.
		canvas.setDrawFilter(drawFilter);

		super.onDraw(canvas);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}
}
