/*
 * Once a page's picture has loaded, counts a share click and opens sharing with the cached image
 * file, a message built from the service URL, and the picture's URL.
 */
package com.alsatec.gchelper.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;
import com.eldatro.gamecenter.util.ShareUtils;
import com.alsatec.gchelper.R;

import java.util.Calendar;

class SharePictureCallback implements ImageCallbak {
	final HandbookImagePagerFragment$PageFragment fragment;

	SharePictureCallback(HandbookImagePagerFragment$PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void setResource(ImageView imv, Bitmap bmp) {
		// A null bitmap means the picture did not load, so nothing is counted or shared.
		if (null == bmp) {
			return;
		}
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
				"fx.ft",
				String.valueOf(Calendar.getInstance().getTimeInMillis()));
		// Shares the cached file for screen_url, found by its hashed path, not the in-memory
		// bitmap.
		String path = CacheStore.getInstance().getHashFilepath(
				fragment.thread.screen_url);
		ShareUtils.sharePicture(fragment.getActivity(), path,
				fragment.getString(R.string.share_msg_ftph,
						ServiceHost.MSERVER_URL), fragment.thread.screen_url);
	}

}
