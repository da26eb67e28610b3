/*
 * Shows one photo full screen with zoom, rotate, save, full-size download and a link to the post
 * it came from. onCreateView reads the Photo, looks up the views and only then fills them in
 * bindPhoto, so the views must exist before the photo is bound. Tapping the image toggles the
 * control bar, and the reply button opens the topic or reply screen depending on the photo's type.
 * Saving copies the already cached image file into a public pictures folder, and downloading hands
 * the screen URL to ImageLoader with a ScreenshotShareCallback for this fragment.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.ReplyRepliesActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.person.Photo;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.ScaleImageView;

import java.io.File;

public class PhotoPagerFragment$PhotoFragment extends Fragment implements
		View.OnClickListener {

	public static final String EXTRA_KEY_PHOTO = "photo";

	Photo photo;
	private ScaleImageView imageView;

	private ImageButton downloadButton;
	private ImageButton saveButton;
	private ImageButton rotateButton;
	private TextView timeText;
	private TextView descText;

	private View replyButton;

	private View controlsView;

	/**
	 * Set after a successful copy so later taps on save do nothing; it stays false when no cached
	 * file exists, so the user can try again.
	 */
	private boolean saved;

	/**
	 * An ImageView that is not added to the layout here; it serves only as the target that
	 * loadFullImage passes to ImageLoader.
	 */
	private ImageView targetView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The photo must come from the arguments or the intent, because bindPhoto reads it without
		// a null check.
		this.photo = loadPhotoArgument();

		View rootView = inflater.inflate(2130903201, null);
		controlsView = findView(rootView, 2131100098);
		imageView = (ScaleImageView) findView(rootView, 2131099820);
		downloadButton = (ImageButton) findView(rootView, 2131099723);
		saveButton = (ImageButton) findView(rootView, 2131100099);
		rotateButton = (ImageButton) findView(rootView, 2131100100);
		timeText = (TextView) findView(rootView, 2131100102);
		descText = (TextView) findView(rootView, 2131099823);
		replyButton = findView(rootView, 2131100101);

		imageView.setZoomEnabled(true);
		imageView.setOnClickListener(this);

		downloadButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);

		replyButton.setOnClickListener(this);

		targetView = new ImageView(getActivity());

		bindPhoto(photo);

		return rootView;
	}

	@SuppressWarnings("unchecked")
	private static <V extends View> V findView(View itemView, int viewId) {
		return (V) itemView.findViewById(viewId);
	}

	private Photo loadPhotoArgument() {
		Photo photo = null;

		// Arguments win, as set by the adapter's getItem; the host intent is consulted only when
		// they give no photo.
		if (getArguments() != null) {
			photo = (Photo) getArguments().getSerializable(EXTRA_KEY_PHOTO);
		}

		if (photo == null) {
			photo = (Photo) getActivity().getIntent().getSerializableExtra(
					EXTRA_KEY_PHOTO);
		}

		return photo;
	}

	private void bindPhoto(Photo photo) {
		this.photo = photo;

		imageView.setImageUrl(photo.getScreenUrl());
		timeText.setText(StringUtil.formatTimeIntevalViaPublishTime(photo
				.getCreateDate()));
		descText.setText(EmotionUtil.formatEmotions(photo.getDesc()));
	}

	@Override
	public void onClick(View v) {
		if (v == controlsView) {
			controlsView.setVisibility(View.GONE);
		} else if (v == imageView) {
			// Tapping the image switches the control bar between visible and gone.
			if (controlsView.getVisibility() == View.GONE) {
				controlsView.setVisibility(View.VISIBLE);
			} else {
				controlsView.setVisibility(View.GONE);
			}
		} else if (v == rotateButton) {
			imageView.rotate90();
		} else if (v == replyButton) {
			Bundle bundle = new Bundle();
			// Type 1 opens the topic, type 2 opens the reply the photo belongs to.
			if (photo.getType() == 1) {
				bundle.putLong("threadId", photo.getThreadId());
				bundle.putBoolean("SHOW_GROUP_BUTTON", true);
				IntentUtil.redirectToNext(getActivity(),
						TopicRepliesActivity.class, bundle);
			} else if (photo.getType() == 2) {
				bundle.putLong("replyId", photo.getReplyId());
				bundle.putBoolean("showTopicButton", true);
				IntentUtil.redirectToNext(getActivity(),
						ReplyRepliesActivity.class, bundle);
			}
		} else if (v == downloadButton) {
			loadFullImage();
		} else if (v == saveButton) {
			if (!saved) {
				saved = saveToGallery(photo.getScreenUrl());
			}
		}
	}

	private void loadFullImage() {
		ImageLoader.getInstance().displayImage(1, photo.getScreenUrl(),
				targetView, 2,
				new ScreenshotShareCallback(this));
	}

	private boolean saveToGallery(String imageUrl) {
		// The cache keeps files under a path derived from the URL, so a save works only once the
		// image has been cached, for example after it was displayed.
		String file = CacheStore.getInstance().getHashFilepath(imageUrl);
		File src = new File(file);
		boolean success = false;

		// Copies the cached image into the public pictures folder.
		if (src.exists()) {
			// The file name is the URL's tail from its last separator, slash included: for
			// .../p/a.jpg that is /a.jpg, which File resolves as a.jpg inside the chosen folder.
			File dst;
			// getExternalStoragePublicDirectory exists from API 8; older versions write to DCIM
			// under the storage root.
			if (Build.VERSION.SDK_INT > 7) {
				dst = new File(Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						imageUrl.substring(imageUrl
								.lastIndexOf(File.separatorChar)));
			} else {
				dst = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/DCIM", imageUrl.substring(imageUrl
						.lastIndexOf(File.separatorChar)));
			}

			FileHelper.copyFile(src, dst);
			success = true;

			ToastUtil.toastMessage(AppContent.getInstance(), StringUtil.format(
					2131427825, new Object[]{dst.getPath()}));
		}

		return success;
	}
}
