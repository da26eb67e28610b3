/*
 * Hosts a ViewPager of thread detail pages, starting at a chosen index. The thread list and the
 * index come from the fragment arguments first and from the activity intent second. The intent's
 * tag index and its tag name are stored in static fields, which the adapter uses in its fetch
 * request and which detail pages pass on to the image pager. A single adapter acts as both the
 * pager's adapter and its page-change listener, so selecting the last page fetches more threads.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.model.group.Thread;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.activity.HandbookActivity;

import java.util.List;

public class HandbookPagerFragment extends BaseFragment {
	/**
	 * The intent carries the tag index as an int under this key.
	 */
	public static final String EXTRA_CARD_ATTR_INDEX = "tag";

	public static final String EXTRA_KEY_INDEX = "index";
	public static final String EXTRA_KEY_THREAD_LIST = "threadList";

    /**
     * These are static, so all instances share them and the most recently created fragment's
     * values win.
     */
    static int tagIndex;
    static String tagName;

	private View rootView;
	private ViewPager viewPager;
	HandbookPagerFragment$MyPagerAdapger pagerAdapter;


	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tagIndex = getActivity().getIntent().getIntExtra(EXTRA_CARD_ATTR_INDEX, 0);
		// A missing extra gives tag 0; an index outside TAGS throws.
		tagName = HandbookActivity.TAGS[tagIndex];
		rootView = inflater.inflate(R.layout.fragment_multi_imagepager, null);
		viewPager = (ViewPager) findView(rootView, R.id.multi_imagepager_pager);

		List<Thread> threads = null;
		int index = -1;
		if (getArguments() != null) {
			threads = (List<Thread>)getArguments().getSerializable(EXTRA_KEY_THREAD_LIST);
			index = getArguments().getInt(EXTRA_KEY_INDEX, -1);
		}

		if (threads == null) {
			threads = (List<Thread>)getActivity().getIntent().getSerializableExtra(
					EXTRA_KEY_THREAD_LIST);
		}

		// A null or empty list is rejected before the adapter is built.
		if (threads == null || threads.size() == 0) {
			throw new IllegalArgumentException();
		}

		// -1 means "not given": the arguments' index comes first, then the intent's, then the
		// first page.
		if (index == -1) {
			index = getActivity().getIntent().getIntExtra(EXTRA_KEY_INDEX, -1);
			if (index == -1) {
				index = 0;
			}
		}

		pagerAdapter = new HandbookPagerFragment$MyPagerAdapger(this, getChildFragmentManager(), threads);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pagerAdapter);
		viewPager.setCurrentItem(index, false);

		return rootView;
	}
}
