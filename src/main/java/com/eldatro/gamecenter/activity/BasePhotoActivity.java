/*
 * Base for screens that let the user pick a photo and hand it on as mUploadPhotoFile. selectImage
 * offers camera or gallery, and the result comes back in onActivityResult by request code (100
 * gallery, 101 camera, 102 crop). handleSelectedPhoto then either resizes the file or starts a
 * square crop, ending in the subclass's photoTaken callback. mSourcePhotoFile holds the picked or
 * captured image between these steps, and only a crop result is marked for deletion when replaced
 * or when the activity is destroyed.
 */
package com.eldatro.gamecenter.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.Toast;

import com.droid4you.util.cropimage.CropImage;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.File;

public abstract class BasePhotoActivity extends BaseFragmentActivity {

	protected int outputWidthWanted = 300;
	protected int outputHeightWanted = 300;
	protected boolean bScale = false;
	private File mSourcePhotoFile;
	protected File mUploadPhotoFile;
	/**
	 * Set only when a crop result is taken, so deleteTempFile never removes the source camera or
	 * gallery image.
	 */
	private boolean mTempFileCreated;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		deleteTempFile(mUploadPhotoFile);
	}

	private class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialogInterface, int j) {
			// Indexes follow the item order built in selectImage: 0 is the camera, 1 the gallery.
			switch (j) {
			case 0:
				takePhoto();
				break;
			case 1:
				chooseImage();
				break;
			default:
				break;
			}
		}

	}

	protected void selectImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		CharSequence[] items = { getString(R.string.take_photo), getString(R.string.select_photo) };
		builder.setItems(items, new PhotoSourceDialogListener());
		builder.show();
	}

	protected void takePhoto() {
		String SDState = Environment.getExternalStorageState();
		// The capture needs mounted external storage; otherwise a toast is shown and no intent is
		// sent.
		if (!SDState.equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.toastMessageWithId(this, R.string.sdcard_not_ready);
			return;
		}

		try {
			mSourcePhotoFile = new File(GameManagerHelper.getFilePath(), generateTempFileName());
			if (mSourcePhotoFile != null) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera app writes the full image to mSourcePhotoFile, which is why result
				// 101 reads that field instead of the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mSourcePhotoFile));
				startActivityForResult(intent, 101);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.toastMessageWithId(this, R.string.toast_add_image_failed);
		}
	}

	private String generateTempFileName() {
		return "tmp_bmp_" + SystemClock.currentThreadTimeMillis() + ".jpg";
	}

	/**
	 * Inserts "_temp" before the extension of the last path segment: "/a/b.jpg" gives
	 * "/a/b_temp.jpg", "/a.b/c" has its dot before the slash so it gives "/a.b/c_temp", and a path
	 * with no slash is returned unchanged.
	 */
	public static String getCropFilePath(String filePath) {
		int lastSlashIndex = filePath.lastIndexOf('/');
		if (lastSlashIndex >= 0) {
			int lastDotIndex = filePath.lastIndexOf('.');
			if (lastDotIndex >= 0 && lastDotIndex >= lastSlashIndex) {
				filePath = filePath.substring(0, lastDotIndex) + "_temp" 
						+ filePath.substring(lastDotIndex, filePath.length());
			} else {
				filePath += "_temp";
			}
		}
		return filePath;
	}
	
	protected void chooseImage() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		}
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "Choose image"), 100);
	}

	private void deleteTempFile(File file) {
		// The file is deleted only if it came from a crop, and the flag is cleared even when the
		// file is null or already gone.
		if (mTempFileCreated) {
			if (file != null && file.exists())
				file.delete();
			mTempFileCreated = false;
		}
	}
	
	private boolean handleSelectedPhoto() {
		// In scale mode a null from the first ResizeThePhoto call sends the photo to the crop
		// screen with a 1:1 aspect, and photoTaken then waits for request 102.
		if (bScale) {
			String bmpFile = BitmapUtil.ResizeThePhoto(mSourcePhotoFile, bScale, true);
			if (bmpFile == null) {
				// Let the user crop the photo
				Intent intent = new Intent(this, CropImage.class);
				intent.setData(Uri.fromFile(mSourcePhotoFile));
				intent.putExtra("outputX", outputWidthWanted);
				intent.putExtra("outputY", outputHeightWanted);
				intent.putExtra("scale", bScale);
				if (bScale) {
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
				}

				intent.putExtra("return-data", true);

				startActivityForResult(intent, 102);
				return true;
			}
		}
		// Otherwise the resized file is used for upload when one is produced, falling back to the
		// source file.
		String bmpFile = BitmapUtil.ResizeThePhoto(mSourcePhotoFile, bScale, false);
		if (bmpFile != null) {
			mUploadPhotoFile = new File(bmpFile);
		} else {
			mUploadPhotoFile = mSourcePhotoFile;
		}
		photoTaken();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode != RESULT_OK) {
			mUploadPhotoFile = null;
		} else {
			if (requestCode == 100) {
				if (intent != null) {
					Uri uri = intent.getData();
					Cursor cursor = null;
					try {
						String[] proj = { MediaStore.Images.Media.DATA };
						// Gallery URIs are resolved to a file path through the MediaStore DATA
						// column; when the query returns no cursor the URI path is used directly.
						cursor = getContentResolver().query(uri, proj, null, null, null);

						String imagePath;
						if (cursor != null) {
							imagePath = cursor.moveToFirst() ? cursor.getString(0) : null;
						} else {
							imagePath = uri.getPath();
						}
						if (StringUtil.isEmptyOrNull(imagePath)) {
							return;
						}
						// Non-image or missing files are rejected with a toast before being used
						// as the source.
						if (!FileHelper.isImageType(imagePath) || !(new File(imagePath).exists())) {
							Toast.makeText(this, getString(R.string.invalid_sdcard_image_file),
									Toast.LENGTH_LONG).show();
							return;
						}
						mSourcePhotoFile = new File(imagePath);
						handleSelectedPhoto();

					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			} else if (requestCode == 101) {
				if (mSourcePhotoFile != null) {
					handleSelectedPhoto();
				}
			} else if (requestCode == 102) {
				if (intent != null) {
					// The crop screen returns its output path in the intent action; a previous
					// crop file with a different path is deleted before the new one replaces it.
					if (mUploadPhotoFile != null && !intent.getAction().equals(mUploadPhotoFile.getAbsolutePath())) {
						deleteTempFile(mUploadPhotoFile);
					}
					mTempFileCreated = true;
					mUploadPhotoFile = new File(intent.getAction());
					photoTaken();
				}
			}
		}
	}
	
	protected abstract void photoTaken();
}
