/*
 * Shows one thread in detail: its image, its title and its description with emotions formatted.
 * The buttons are close, confirm (which sets RESULT_OK before finishing), share and a toggle for
 * the comments. The arguments (thread, list snapshot, index) are loaded before any view is built;
 * the intent fallback supplies only the thread. Tapping the image opens HandbookImagePagerActivity
 * with the list, the index and the static tag index, so the image pager starts on this thread. The
 * comment toggle adds a HandbookPagerCommentsFragment as a child the first time; later taps only
 * show or hide its container.
 */
package com.alsatec.gchelper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.ShareUtils;
import com.eldatro.gamecenter.widget.NetImageView;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.activity.HandbookImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class HandbookPagerFragment$PageFragment extends Fragment implements
        View.OnClickListener{


	public static final String EXTRA_KEY_THREAD = "thread";
	public static final String EXTRA_KEY_THREAD_LIST = "threadList";
	public static final String EXTRA_KEY_INDEX = "index";

	/**
	 * Kept as a field because onClick compares the clicked view against it to tell background taps
	 * apart.
	 */
	private  View rootView;

	private NetImageView imageView;
	private View closeButton;
	private View shareButton;
	private View confirmButton;
	private TextView titleView;
    private TextView infoView;
    private TextView statusView;
	private TextView descView;
    private TextView commentToggle;
    private View commentContainer;

	private Thread thread;
    /**
     * Filled only from the arguments; in the intent branch these stay null and 0.
     */
    private List<Thread> threadList;
    private int index;

    private ImageView placeholderView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before inflating, since bindThread reads the thread.
		loadArguments();

		rootView = inflater.inflate(R.layout.fragment_handbook_page, null);
		imageView = findView(rootView, R.id.imagepager_image);
		closeButton = findView(rootView, R.id.after_openpack_top_close);
		shareButton = findView(rootView, R.id.thread_share_button);
		confirmButton = findView(rootView, R.id.topic_top_title_back);
		titleView = findView(rootView, R.id.topic_top_title);
		infoView = findView(rootView, R.id.after_openpack_info);
		statusView = findView(rootView,R.id.after_openpack_status);
		descView = findView(rootView, R.id.after_openpack_introduce);
		commentToggle = findView(rootView,R.id.after_openpack_comment_button);
		commentContainer = findView(rootView,R.id.after_openpack_comment_container);

		// A tap on the page background hides the comment container.
		rootView.setOnClickListener(this);
		imageView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		commentToggle.setOnClickListener(this);
		placeholderView = new ImageView(getActivity());

		bindThread(thread);


		return rootView;
	}

	@SuppressWarnings("unchecked")
	private static <V extends View> V findView(View container, int viewId) {
		return (V) container.findViewById(viewId);
	}

	private void loadArguments() {

		//get thread
		if(getArguments() != null){
			thread = (Thread) getArguments().getSerializable(EXTRA_KEY_THREAD);
            // The adapter stores an ArrayList here, which makes the cast to List hold.
            threadList = (List<Thread>) getArguments().getSerializable(EXTRA_KEY_THREAD_LIST);
            // Read without a default, so a missing index gives 0.
            index = getArguments().getInt(EXTRA_KEY_INDEX);
		}else{
			thread = (Thread) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_THREAD);

		}

	}

	private void bindThread(Thread thread) {

		this.thread = thread;

		titleView.setText(thread.title);
        imageView.setImageUrl(thread.screen_url);

        // The description goes through EmotionUtil.formatEmotions before it is shown.
        descView.setText(EmotionUtil.formatEmotions(thread.getDesc()));

	}
	@Override
	public void onClick(View v) {
		if (v == rootView){
			if (commentContainer != null)
				commentContainer.setVisibility(View.GONE);
		} else if (v== commentToggle) {
            // GONE switches the comments on and VISIBLE switches them off; INVISIBLE matches
            // neither, so only the analytics event fires.
            if (commentContainer.getVisibility() == View.GONE) {
                commentToggle.setText(R.string.hide_all_comment);
                // show comment fragment
                commentContainer.setVisibility(View.VISIBLE);
                // The lookup means the comments fragment is created once; later toggles keep it
                // and its loaded replies and only flip visibility.
                if (getChildFragmentManager().findFragmentById(R.id.after_openpack_comment_fragment_container) == null) {
                    Fragment fragment = new HandbookPagerCommentsFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(HandbookPagerCommentsFragment.EXTRA_THREAD, thread);
                    fragment.setArguments(args);

                    // The transaction goes to the child manager, so the comments fragment belongs
                    // to this page.
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.after_openpack_comment_fragment_container, fragment);
                    ft.commit();
                }
            } else {
                if (commentContainer.getVisibility() == View.VISIBLE) {
                    commentToggle.setText(R.string.show_all_comment);
                    commentContainer.setVisibility(View.GONE);
                }
            }
            AppContent.event("tjxq.tl");
        }else if (v == closeButton){
			getActivity().finish();
		}else if (v == shareButton){
			shareThread();
			AppContent.event("fx.tjxq");
		}else if (v == confirmButton){
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}else if (v == imageView){
			Bundle bundle = new Bundle();
            // The tag index is the static one from the last HandbookPagerFragment.initView, sent
            // under the key that HandbookImagePagerFragment reads.
            bundle.putInt(HandbookImagePagerFragment.EXTRA_CARD_ATTR_INDEX, HandbookPagerFragment.tagIndex);
            // A fresh ArrayList is passed because the bundle needs a Serializable list; threadList
            // itself is only typed as List.
            bundle.putSerializable(HandbookImagePagerFragment.EXTRA_KEY_THREAD_LIST,
                    new ArrayList<Thread>(threadList));
            bundle.putInt(HandbookImagePagerFragment.EXTRA_KEY_INDEX, index);
			IntentUtil.redirectToNext(getActivity(), HandbookImagePagerActivity.class,bundle);
		}
	}

	private void shareThread(){

        // The share link is built from the thread's group id and thread id, and the small
        // screenshot URL serves as its thumbnail.
        ShareUtils.shareWebpage(getActivity(),
                ServiceHost.getInstance().getShareThreadUrl(
                        thread.group_id, thread.thread_id),

                getActivity().getString(R.string.custom_share_title),
                getActivity().getString(R.string.custom_share_msg_text),
                thread.screen_url_small);
	}
}
