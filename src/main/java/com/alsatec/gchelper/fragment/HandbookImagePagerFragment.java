/*
 * Hosts a ViewPager of full-image pages for a list of threads, starting at a chosen index. The
 * list and the index are read from the fragment arguments first and from the activity intent
 * second. The tag name is looked up from the intent's tag index and kept in an instance field that
 * the adapter reads when it requests more threads. A single adapter acts as both the pager's
 * adapter and its page-change listener, so reaching the last page triggers a fetch.
 */
package com.alsatec.gchelper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.model.group.Thread;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.activity.HandbookActivity;

import java.util.List;

public class HandbookImagePagerFragment extends BaseFragment {
    /**
     * Detail pages put the tag index under this key when they open the image pager.
     */
    public static final String EXTRA_CARD_ATTR_INDEX = "attrIndex";

	public static final String EXTRA_KEY_INDEX = "index";
	public static final String EXTRA_KEY_THREAD_LIST = "threadList";

	private View rootView;
	private ViewPager viewPager;
	HandbookImagePagerFragment$MyPagerAdapger pagerAdapter;
    String tagName;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int tagIndex = getActivity().getIntent().getIntExtra(EXTRA_CARD_ATTR_INDEX, 0);
        // A missing extra gives index 0, the first tag; an index outside TAGS throws
        // ArrayIndexOutOfBoundsException.
        tagName = HandbookActivity.TAGS[tagIndex];
		rootView = inflater.inflate(R.layout.fragment_multi_imagepager, null);
		viewPager = (ViewPager) findView(rootView, R.id.multi_imagepager_pager);

		List<Thread> threads = null;
		int index = -1;
		if (getArguments() != null) {
			threads = (List<Thread>)getArguments().getSerializable(EXTRA_KEY_THREAD_LIST);
			index = getArguments().getInt(EXTRA_KEY_INDEX, -1);
		}

		// The intent's list is used only when the arguments supplied none.
		if (threads == null) {
			threads = (List<Thread>)getActivity().getIntent().getSerializableExtra(
					EXTRA_KEY_THREAD_LIST);
		}

		// A null or empty list is rejected, since the pager needs at least one page to show and to
		// index into.
		if (threads == null || threads.size() == 0) {
			throw new IllegalArgumentException();
		}

		// -1 marks "not given": the order is the arguments' index, then the intent's, then 0 (the
		// first page).
		if (index == -1) {
			index = getActivity().getIntent().getIntExtra(EXTRA_KEY_INDEX, -1);
			if (index == -1) {
				index = 0;
			}
		}

		pagerAdapter = new HandbookImagePagerFragment$MyPagerAdapger(this, getChildFragmentManager(), threads);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pagerAdapter);
		// false jumps straight to the start page without a scroll animation.
		viewPager.setCurrentItem(index, false);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

}
