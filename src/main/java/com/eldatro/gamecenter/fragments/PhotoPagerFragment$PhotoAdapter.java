/*
 * Feeds a ViewPager one photo page per list entry and fetches more photos when the user reaches
 * the last page. getItem wraps each Photo in a new PhotoPagerFragment$PhotoFragment through its
 * arguments. onPageSelected triggers loadData, which requests the next range for the owning
 * fragment's uid and passes this adapter to PhotoListResponseHandler. The photos list is the one
 * the owner passed in, and the loading and hasMore flags decide whether a request goes out.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.person.Photo;
import com.eldatro.gamecenter.model.person.PhotoList;

import java.util.List;

public class PhotoPagerFragment$PhotoAdapter extends FragmentStatePagerAdapter implements
		ViewPager.OnPageChangeListener {

	/**
	 * While set, loadData returns at once; this class only ever sets it, so it has to be cleared
	 * before another request can go out.
	 */
	boolean loading = false;
	/**
	 * Once cleared, loadData makes no further requests.
	 */
	boolean hasMore = true;

	List<Photo> photos;
	final PhotoPagerFragment fragment;

	@SuppressWarnings("unchecked")
	public PhotoPagerFragment$PhotoAdapter(PhotoPagerFragment fragment,
			FragmentManager fm, List photos) {
		super(fm);
		this.fragment = fragment;
		this.photos = photos;
	}

	@Override
	public Fragment getItem(int position) {
		PhotoPagerFragment$PhotoFragment fragment = new PhotoPagerFragment$PhotoFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable(PhotoPagerFragment$PhotoFragment.EXTRA_KEY_PHOTO, photos.get(position));
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes the pager drop and rebuild its page
		// fragments whenever a data set change is notified, so photos appended to the list show
		// up; an empty or null list falls back to the default.
		if (photos != null && photos.size() > 0) {
			return POSITION_NONE;
		}

		return super.getItemPosition(object);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reaching the last page fetches the next batch of photos.
		if (position == photos.size() - 1) {
			loadData();
		}
	}

	protected void loadData() {
		if (loading || !hasMore)
			return;

		loading = true;

		String url = ServiceHost.getInstance().getPhotoListUrl(fragment.uid);

		RequestParams params = new RequestParams();
		// Asks for a window of ten positions after the loaded ones: with 20 photos loaded, start
		// is 20 and end is 29.
		params.put("start", photos.size() + "");
		params.put("end", (photos.size() + 9) + "");

		GCAsyncHttpClient.getInstance().get(fragment, url, params,
				new PhotoListResponseHandler(this, PhotoList.class));
	}
}
