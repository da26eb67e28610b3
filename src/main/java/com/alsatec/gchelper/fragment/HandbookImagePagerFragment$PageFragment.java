/*
 * Shows one thread's image full-page under its title, with buttons to close the activity, save the
 * image and load the full image. The thread comes from the fragment arguments set by the image
 * pager adapter, or from the activity intent when the arguments have none. Saving copies the image
 * loader's cached file for the image URL into the public pictures folder, or DCIM on older
 * systems, and shows the destination path in a toast. After a successful save the saving flag
 * stays true, so later taps on save do nothing.
 */
package com.alsatec.gchelper.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.NetImageView;
import com.alsatec.gchelper.R;

import java.io.File;

public class HandbookImagePagerFragment$PageFragment extends Fragment implements
        View.OnClickListener{


	public static final String EXTRA_KEY_THREAD = "thread";
	private View closeButton;
    private TextView nameView;
    private NetImageView imageView;
    private View fullImageButton;
    private ImageView fullImageView;
    private View saveButton;
    /**
     * Set to the result of saveImage, so it only becomes true after a save succeeds; a failed save
     * (image not cached yet) leaves it false and allows a retry.
     */
    private boolean saving;
    private TextView titleView;
	Thread thread;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The thread has to be resolved before bindThread, which reads screen_url and title from
		// it.
		thread = getThread();

		View rootView = inflater.inflate(R.layout.fragment_handbook_image_page, null);
        nameView = findView(rootView,R.id.hb_top_title);
        closeButton = findView(rootView, R.id.topic_top_title_back);
        imageView = findView(rootView, R.id.imagepager_image);
        titleView = findView(rootView,R.id.topic_top_title);
        saveButton = findView(rootView,R.id.imagepager_save_button);
		fullImageButton = findView(rootView,R.id.thread_share_button);
		closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        fullImageButton.setOnClickListener(this);
		// This view is not part of the inflated layout; it only serves as the display target that
		// loadFullImage hands to the image loader.
		fullImageView = new ImageView(getActivity());


		bindThread(thread);


		return rootView;
	}

	@SuppressWarnings("unchecked")
	private static <V extends View> V findView(View container, int viewId) {
		return (V) container.findViewById(viewId);
	}

	private Thread getThread() {
		Thread threadTmp = null;
		// The arguments come first because the pager adapter fills them in; the intent is
		// consulted only when they hold no thread.
		if(getArguments() != null){
			threadTmp = (Thread) getArguments().getSerializable(
					EXTRA_KEY_THREAD);
		}

		if(null == threadTmp){
			threadTmp = (Thread) getActivity().getIntent().getSerializableExtra(
					EXTRA_KEY_THREAD);
		}
		return threadTmp;
	}



	private void bindThread(Thread threadTmp) {
		thread = threadTmp;
        imageView.setImageUrl(thread.screen_url);

        titleView.setText(thread.title);
    }

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			getActivity().finish();
		}else if (v == fullImageButton){
			loadFullImage();
			// The analytics event is sent after the load has started, whatever the load's outcome.
			AppContent.event("fx.tjdt");
		}else if (v == saveButton){
			if (!saving)
                saving = saveImage(thread.screen_url);
		}

	}

    private void loadFullImage() {
        // The callback is built with this fragment, so the load result can be handled in this
        // page's context.
        ImageLoader.getInstance().displayImage(1, thread.screen_url, fullImageView,
                2, new SharePictureCallback(this));
    }


    private boolean saveImage(String imageUrl) {
        boolean succ;
        // Saving works only from the cache: if no cached file exists for this URL yet, the method
        // returns false and shows no toast.
        String cachePath = CacheStore.getInstance().getHashFilepath(imageUrl);
        File cacheFile = new File(cachePath);

        if (!cacheFile.exists()) {
            succ = false;
        } else {
            File destFile;
            // SDK_INT above 7 means API 8 or later, where getExternalStoragePublicDirectory
            // exists; earlier versions fall back to a DCIM folder under the external storage root.
            if (Build.VERSION.SDK_INT > 7) {
                // The file name is the URL's tail from its last separator, leading slash included:
                // ".../img/abc.jpg" gives "/abc.jpg", which File resolves under the parent as
                // "abc.jpg". A URL with no separator makes lastIndexOf return -1, and substring
                // then throws.
                destFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageUrl.substring(imageUrl.lastIndexOf(File.separatorChar)));
            } else {
                destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/DCIM", imageUrl.substring(imageUrl.lastIndexOf(File.separatorChar)));
            }

            FileHelper.copyFile(cacheFile, destFile);

            // The toast text is built by formatting the string resource with the destination path.
            ToastUtil.toastMessage(AppContent.getInstance(), StringUtil.format(R.string.toast_save_image_success, destFile.getPath()));
            succ = true;
        }

        return succ;
    }

}
