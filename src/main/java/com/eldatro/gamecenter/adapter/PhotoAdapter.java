/*
 * Fragment pager that shows one photo fragment per list entry. FragmentStatePagerAdapter saves and
 * restores page fragments itself, so getItem only has to build a new fragment for a position.
 */
package com.eldatro.gamecenter.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.eldatro.gamecenter.fragments.PhotoPagerFragment$PhotoFragment;
import com.eldatro.gamecenter.model.IList;

/**
 * Activity中ViewPage页适配器
 */
public class PhotoAdapter extends FragmentStatePagerAdapter {
	
	private IList list;
	private FragmentManager fragmentManager;
	public PhotoAdapter(FragmentManager fm ,IList list) {
		super(fm);
		this.fragmentManager=fm;
		this.list=list;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Each page gets its photo through its arguments; the pager calls this only when no saved
		// fragment exists for the position.
		PhotoPagerFragment$PhotoFragment fragment = new PhotoPagerFragment$PhotoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(PhotoPagerFragment$PhotoFragment.EXTRA_KEY_PHOTO, list.get(position));
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only delegates, so the superclass still saves the removed fragment's state.
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		// A null list gives zero pages.
		return list==null?0:list.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Only delegates, so a saved fragment for this position is reused when one exists.
		return super.instantiateItem(container, position);
	}
}
