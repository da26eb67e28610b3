package com.eldatro.gamecenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 表情面板的分页适配器，每页是一个表情组的EmotionFragment
 */
public class EmotionFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * The list is kept, not copied: pages added to it later show after notifyDataSetChanged.
     */
    public EmotionFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
