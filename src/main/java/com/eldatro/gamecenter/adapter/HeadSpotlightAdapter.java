/*
 * Shows one screenshot thumbnail per Recommendation and highlights one selected item with a
 * different background. selectItem only stores the position and getView compares against it. The
 * caller must refresh the list for a new selection to appear. Every row is inflated fresh.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.util.StringUtil;

public class HeadSpotlightAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so nothing is highlighted until selectItem is called.
	 */
	private int selectedPosition = -1;
	private Recommendations recommendations;

	public HeadSpotlightAdapter(Activity context,
			Recommendations recommendations) {
		inflater = context.getLayoutInflater();
		this.recommendations = recommendations;
	}

	public int getCount() {
		return recommendations.size();
	}

	public IItem getItem(int position) {
		return recommendations.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		IconHolder holder = new IconHolder();
		view = (ViewGroup) inflater.inflate(R.layout.recommendation_item, null);
		holder.image = (ImageView) view.findViewById(R.id.screenshot1);

		// Highlight the selected item
		if (position == selectedPosition)
			view.setBackgroundResource(R.drawable.spinner_background);
		else
			view.setBackgroundResource(R.drawable.spinner_normal_background);

		final Recommendation recommendation = (Recommendation) getItem(position);

		// Prefers the smaller screenshot and falls back to the full screenshot URL when the
		// smaller one is empty or null.
		String imageUrl = StringUtil.isEmptyOrNull(recommendation
				.getScreenUrlSmaller1()) ? recommendation.getScreenUrl1()
				: recommendation.getScreenUrlSmaller1();

		// The placeholder drawable is shown until the image is available.
		ImageLoader.getInstance().displayAvatar(holder.image, imageUrl,
				R.drawable.avatr_null_corner, null);

		return view;
	}

	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	public void selectItem(int position) {
		this.selectedPosition = position;
	}

}
