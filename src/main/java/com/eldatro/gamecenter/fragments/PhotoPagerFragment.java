/*
 * Hosts a ViewPager over a list of photos, opening at a chosen index. It installs
 * PhotoPagerFragment$PhotoAdapter both as the pager's adapter and as its page listener, so more
 * photos load when the last page is reached. The list, start index and user id come from the
 * fragment arguments first and from the host activity's intent otherwise.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.model.person.Photo;
import com.eldatro.gamecenter.util.StringUtil;
import com.alsatec.gchelper.fragment.BaseFragment;

import java.util.List;

public class PhotoPagerFragment extends BaseFragment {
	
	public static final String EXTRA_KEY_PHOTO_LIST = "photoList";
	public static final String EXTRA_KEY_INDEX = "index";
	public static final String EXTRA_KEY_UID = "uid";
	
	private ViewPager viewPager;
	private View rootView;
	
	private PhotoPagerFragment$PhotoAdapter adapter;
	
	/**
	 * Package-visible because the adapter reads it to build the photo list URL.
	 */
	String uid;
	
	@SuppressWarnings("unchecked")
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903202, null);
		viewPager = (ViewPager) findView(rootView, 2131099899);
		
		List<Photo> photoList = null;
		// -1 marks an index that was not given; getInt uses it as the default too.
		int index = -1;
		
		if (getArguments() != null) {
			photoList = (List<Photo>) getArguments().getSerializable(EXTRA_KEY_PHOTO_LIST);
			index = getArguments().getInt(EXTRA_KEY_INDEX, -1);
			uid = getArguments().getString(EXTRA_KEY_UID);
		}
		
		if (photoList == null) {
			photoList = (List<Photo>) getActivity().getIntent().getSerializableExtra(EXTRA_KEY_PHOTO_LIST);
		}
		
		// Without at least one photo the pager has nothing to show, so this fails at once.
		if (photoList == null || photoList.size() == 0) {
			throw new IllegalArgumentException();
		}
		
		// Fallback order for the index is arguments, then intent, then 0, so an intent with no
		// index opens the first photo.
		if (index == -1) {
			index = getActivity().getIntent().getIntExtra(EXTRA_KEY_INDEX, -1);
			if (index == -1) {
				index = 0;
			}
		}
		
		if(StringUtil.isEmptyOrNull(uid)){
			uid = getActivity().getIntent().getStringExtra(EXTRA_KEY_UID);
		}
		
		adapter = new PhotoPagerFragment$PhotoAdapter(this, getChildFragmentManager(), photoList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(adapter);
		// false jumps to the start index without the page scroll animation.
		viewPager.setCurrentItem(index, false);
		
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
}
