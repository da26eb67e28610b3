/*
 * Backs a list of ads. With two or more ads it reports an effectively endless count and wraps
 * positions onto the ad list, so scrolling cycles through the ads. getView inflates a view or
 * reuses one through a TextImageHolder. It sizes the image area as a 4:1 strip across the screen
 * width minus margins. It then shows either an image loaded through ImageLoader with an
 * AdImageCallback, or the ad's title text. The close button gets an AdCloseClickListener bound to
 * this adapter, and it is shown only when the ads allow hiding.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.util.UiUtil;

public class AdAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private GPlusAds gPlusAds;

	public AdAdapter(GPlusAds gPlusAds, Activity context) {
		this.gPlusAds = gPlusAds;
		inflater = context.getLayoutInflater();

	}

	@Override
	public int getCount() {
		// With two or more ads the count is Integer.MAX_VALUE, so the list never reaches an end;
		// any other size reports a single item.
		return gPlusAds.getGPlusAds().size() > 1 ? Integer.MAX_VALUE : 1;

	}

	@Override
	public Object getItem(int position) {
		// Positions wrap onto the real list, e.g. three ads and position 7 give index 7 % 3 = 1.
		return gPlusAds.getGPlusAds().get(position % gPlusAds.getGPlusAds().size());

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		TextImageHolder holder;

		// A view with no tag has no holder to reuse, so a fresh one is inflated.
		if (view == null || view.getTag() == null) {

			view = inflater.inflate(R.layout.item_gplusad, null);

			// Holder pattern
			holder = new TextImageHolder();
			holder.titleText = (TextView) view.findViewById(R.id.tv_ad);
			holder.leftImage = (ImageView) view.findViewById(R.id.iv_ad_left);
			holder.rightImage = (ImageView) view.findViewById(R.id.iv_close_ad);

			view.setTag(holder);

		} else {

			holder = (TextImageHolder) view.getTag();
		}

		// setup image

		GPlusAd ad = (GPlusAd) getItem(position);

		holder.rightImage.setOnClickListener(new AdCloseClickListener(this));

		int screenWidth = UiUtil.getScreenWidth(holder.leftImage.getContext());

		// Left and right margins are removed. For example, a 1080 px screen with 16 px margins
		// gives width 1048 and height 1048 / 4 = 262.
		screenWidth -= holder.leftImage.getContext().getResources().getDimensionPixelSize(R.dimen.textimage_item_left_right_margin) * 2;

		int screenHeight = (int) (screenWidth / 4.0f);

		ViewGroup.LayoutParams vl = holder.leftImage.getLayoutParams();
		vl.width = screenWidth;
		vl.height = screenHeight;

		holder.rightImage.setVisibility(gPlusAds.isCanHidden() ? View.VISIBLE: View.GONE);
		if(ad.isImageAd())
		{

			holder.titleText.setVisibility(View.GONE);
			holder.leftImage.setVisibility(View.VISIBLE);
			view.setBackgroundDrawable(null);
			holder.leftImage.setTag(ad.getImage_url());

			// The old bitmap is cleared so a recycled view does not show the previous ad while the
			// new image loads.
			holder.leftImage.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(0, ad.getImage_url(),
					holder.leftImage, 2, new AdImageCallback(
					this, ad));

		}
		else
		{
			// Text ads hide the image and show the title.
			holder.leftImage.setVisibility(View.INVISIBLE);
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(ad.getTitle());
		}

		return view;
	}
}
