/*
 * Pager adapter that shows a fixed array of drawable resource IDs, one image page per entry,
 * through the older View-container PagerAdapter callbacks. instantiateItem inflates a page, adds
 * it to the ViewPager and returns the page view itself as the key. destroyItem removes that view
 * again.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;

public class EssencePostsSpotlightAdapter2 extends PagerAdapter {
	private LayoutInflater inflater;
	private int[] imageResIds;

	public EssencePostsSpotlightAdapter2(int[] imageResIds, Activity context) {

		inflater = context.getLayoutInflater();
		this.imageResIds = imageResIds;

	}

	@Override
	public int getCount() {

		return imageResIds.length;
	}


	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public Object instantiateItem(View view, int position) {

		ThumbnailHolder holder = new ThumbnailHolder();

		ViewGroup view2 = (ViewGroup) inflater.inflate(
				R.layout.gallery_item, null);

		holder.image = (ImageView) view2.findViewById(R.id.iv_photo);

		// Positions index the array directly, and the count equals its length.
		holder.image.setImageResource(imageResIds[position]);

		((ViewPager) view).addView(view2, 0);

		return view2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view, so matching is by identity.
		return view == ((View) object);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager discard and recreate every page on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
