/*
 * Full-screen pager over the image URLs passed in the launching intent as imageUrlArray, opened at
 * the intent's index. The activity acts as the adapter's download delegate, so imageDownloaded can
 * copy a freshly cached image into the public pictures folder when a save has been requested. Back
 * and share items are wired onto the action bar after the base class builds it.
 */
package com.eldatro.gamecenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.ImageViewPagerAdapter;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.File;

@SuppressLint("NewApi")
public class BrowseBigImagesActivity extends BaseFragmentActivity  implements ImageViewPagerAdapter.DelegateImage {
	
	ViewPager mViewPager;
	ImageViewPagerAdapter mAdapter;
	String[] mImageUrls;
	boolean mSaveOnDownload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bigimage);
		initActionBar();
		initView();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.actionbar_back_item).setOnClickListener(new BrowseImageClickListener(this));
	}

	@Override
	public void initView() {
		mViewPager = (ViewPager) findViewById(R.id.browse_images_viewPager);
		
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		
		mImageUrls = intent.getStringArrayExtra("imageUrlArray");
		// Without URLs there is nothing to page through, so the activity closes.
		if (mImageUrls == null || mImageUrls.length == 0) {
			finish();
			return;
		}
		
		int index = intent.getIntExtra("index", 0);
		showBigImages(mImageUrls, index);
		findViewById(R.id.actionbar_share_item).setOnClickListener(new ShareImageClickListener(this));
	}

	final boolean saveImageToGallery(String imageUrl) {
		boolean ret = false;
		// The image is copied from the local cache file for its URL; if the cache has no file yet,
		// nothing is saved and false is returned.
		String path = CacheStore.getInstance().getHashFilepath(imageUrl);
		File file = new File(path);
		
		if (file.exists()) {
			File picFile = null;
			// API levels above 7 use the public Pictures directory, older ones DCIM on external
			// storage; the file name is the URL's tail from its last separator.
			if (Build.VERSION.SDK_INT > 7) {
				picFile = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES),
						imageUrl.substring(imageUrl.lastIndexOf(File.separatorChar)));
			} else {
				picFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM",
						imageUrl.substring(imageUrl.lastIndexOf(File.separatorChar)));
			}
			FileHelper.copyFile(file, picFile);
			
			ToastUtil.toastMessage(AppContent.getInstance(),
					StringUtil.format(R.string.image_saved, picFile.getPath()));
			
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Picks the first comma-separated URL ending with imageUrl; for "a.png,b.png" and "b.png" the
	 * index is 1, and with no match it equals the list length.
	 */
	public void showBigImages2(String imageUrl, String imageUrlList) {
		String[] imageUrls = imageUrlList.split(",");
		int index = 0;
		for (String url : imageUrls) {
			if (url.endsWith(imageUrl)) {
				break;
			}
			++index;
		}
		showBigImages(imageUrls, index);
	}

	public void showBigImages(String[] imageUrls, int index) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		mViewPager.setVisibility(View.VISIBLE);
		
		if (mAdapter != null) {
			// The start item is offset by 100 rounds of the list: five images opened at index 2
			// select item 502.
			mViewPager.setCurrentItem(imageUrls.length*100+index);
		} else {
			mAdapter = new ImageViewPagerAdapter(imageUrls, this, this);
			mViewPager.setAdapter(mAdapter);
			mViewPager.setCurrentItem(imageUrls.length*100+index);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void imageDownloaded(String url) {
		// The save flag is cleared only once a save succeeds, so a later download can retry.
		if (mSaveOnDownload && saveImageToGallery(url)) {
			mSaveOnDownload = false;
		}
	}
	
}
