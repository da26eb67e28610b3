/*
 * Full-screen image viewer over an array of URLs. With any count other than one it reports
 * Integer.MAX_VALUE pages and wraps positions modulo the URL count, so swiping cycles. Each page
 * shows an "n / total" label and a bottom container while its image loads through ImageLoader with
 * a PagerImageCallback. destroyItem keeps the last removed page and sets a flag, so the next
 * instantiateItem reuses it instead of inflating. scaleView sizes a bitmap to the screen according
 * to orientation and the image's shape.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.UiUtil;
import com.eldatro.gamecenter.widget.MulitPointTouchListener;

public class ImageViewPagerAdapter extends PagerAdapter {

	DelegateImage delegate;
	static String TAG = "InfoNewsViewPagerAdapter";
	private LayoutInflater inflater;
	private String[] imageUrls;
	private Activity activity;
	private int currentPosition;
	private int imageCount;
	public ImageViewPagerAdapter(String[] imageUrls, Activity activity, DelegateImage delegate) {

		inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.delegate = delegate;
		this.imageUrls = imageUrls;

		// The URL count is read once here, and the page label and title visibility use it.
		imageCount = this.imageUrls.length;
	}

	@Override
	public int getCount() {


		// Exactly one URL gives one page; any other count reports Integer.MAX_VALUE so the pager
		// never ends.
		return imageUrls.length != 1 ? Integer.MAX_VALUE : 1;
	}

    public int getCurrentPosition()
    {
        return currentPosition;
    }


    /**
     * Only the most recently destroyed page is held; an earlier one is dropped when another is
     * destroyed.
     */
    private View cachedView;

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
        cachedView = (View) object;
        // The flag is consumed by the next instantiateItem call.
        reuseCached = true;
        GPlusLogUtil.d(TAG, "viewPager:" , position);
    }

    private boolean reuseCached;

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public Object instantiateItem(View view, int position) {

        GPlusLogUtil.d(TAG, "instantiateItem:", position);

        // This records the last position instantiated, which can be a neighbouring page the pager
        // is preparing rather than the one shown.
        currentPosition = position;

		PagerItemHolder holder = new PagerItemHolder();

		ViewPager viewPager = (ViewPager) view;

        View viewItem = null;

        if(reuseCached)
        {
            // Cleared first so only one instantiation reuses the cached page.
            reuseCached=false;

            if(cachedView != null)
                viewItem = cachedView;
            else
                viewItem = inflater.inflate(R.layout.item_view_pager, null);
        }
        else
        {
            viewItem = inflater.inflate(R.layout.item_view_pager, null);
        }

		holder.image = (ImageView) viewItem.findViewById(R.id.iv_photo);
		holder.titleText = (TextView) viewItem.findViewById(R.id.tv_title);
		holder.container = viewItem.findViewById(R.id.rl_bottom);

		// For example, 4 URLs and position 9 give index 1, and the label reads "2 / 4".
		String imageUrl = imageUrls[position % imageUrls.length];

        // A single image needs no counter, so the label is hidden.
        holder.titleText.setVisibility(imageCount == 1 ? View.GONE: View.VISIBLE);
        holder.titleText.setText((position % imageCount +1) + " / " + imageCount);
		holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The container stays hidden unless a new load starts below.
		holder.container.setVisibility(View.GONE);

        // A reused page already tagged with this URL keeps its image and skips the reload.
        if(holder.image.getTag() == null || !holder.image.getTag().equals(imageUrl)) {
            holder.container.setVisibility(View.VISIBLE);
            holder.image.setTag(imageUrl);
            // Remember which activity requested the image
            holder.image.setTag(2131427490, activity.hashCode());
            ImageLoader.getInstance().displayImage(1, imageUrl, holder.image,
                    2, new PagerImageCallback(this, position, holder, imageUrl));
        }

        viewItem.setTag(holder.image);


		// The multi-pointer MotionEvent APIs arrived in API level 5, so the touch listener is
		// attached only from that level.
		if (Build.VERSION.SDK_INT >= 5) {
			viewItem.setOnTouchListener(new MulitPointTouchListener(viewPager));
		}

        (viewPager).addView(viewItem, 0);

		return viewItem;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}



	/**
	 * Sizes the ImageView to the screen while keeping the bitmap's aspect ratio. In portrait, a
	 * tall bitmap takes the screen height minus the status bar, e.g. 600x1200 with 1920 - 60 =
	 * 1860 gives width 930. A wide bitmap takes the screen width, e.g. 1200x600 on 1080 gives
	 * height 540.
	 */
	protected void scaleView(ImageView view, Bitmap bitmap) {

		int newHeight = 0;
		int newWidth = 0;
		int originalWidth = bitmap.getWidth();
		int originalHeight = bitmap.getHeight();

		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			if (originalWidth < originalHeight) {

				newHeight = UiUtil.getScreenHeight(activity)
						- UiUtil.getStatusbarHeight(activity);
				newWidth = (int) ((float) originalWidth * ((float) newHeight / (float) bitmap
						.getHeight()));

			} else {


				newWidth = UiUtil.getScreenWidth(activity);
				newHeight = (int) ((float) originalHeight * ((float) newWidth / (float) bitmap
						.getWidth()));

			}

		} else {

			// In landscape, a tall bitmap takes the screen width as its height, and a wide one
			// takes the screen height minus the status bar as its width.
			if (originalWidth < originalHeight) {

				newHeight = UiUtil.getScreenWidth(activity);
				newWidth = (int) ((float) originalWidth * ((float) newHeight / (float) bitmap
						.getHeight()));


			} else {


				newWidth = UiUtil.getScreenHeight(activity) - UiUtil.getStatusbarHeight(activity);
				newHeight = (int) ((float) originalHeight * (((float) newWidth) / (float) bitmap.getWidth()));

			}

		}

		ViewGroup.LayoutParams l = view.getLayoutParams();
		l.height = newHeight;

		l.width = newWidth;

		// FIT_XY only stretches the bitmap to bounds that already match its aspect ratio.
		view.setScaleType(ImageView.ScaleType.FIT_XY);

		view.setImageBitmap(bitmap);


	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public interface DelegateImage {
		void imageDownloaded(String url);
	}

}
