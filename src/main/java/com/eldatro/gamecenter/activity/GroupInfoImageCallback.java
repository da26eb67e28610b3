/*
 * Image-load callback for the group screen image. Only when both the view and the bitmap are
 * non-null does it show the bitmap in the activity's photoPreview, make the preview's parent
 * visible and clear isNewPost.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;

class GroupInfoImageCallback implements ImageCallbak {
		final GroupInfoHandler groupInfoHandler;

		GroupInfoImageCallback(GroupInfoHandler groupinfohandler) {
			groupInfoHandler = groupinfohandler;
		}

		@Override
		public void setResource(ImageView imageview, Bitmap bitmap) {
			if (imageview != null && bitmap != null) {
				groupInfoHandler.activity.photoPreview.setImageBitmap(bitmap);
				((View) groupInfoHandler.activity.photoPreview.getParent()).setVisibility(View.VISIBLE);
				groupInfoHandler.activity.isNewPost = false;
			}
		}

	}
