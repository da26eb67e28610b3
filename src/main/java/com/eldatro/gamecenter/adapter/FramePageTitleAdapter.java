package com.eldatro.gamecenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldatro.gamecenter.widget.GPlusViewPager;

import java.util.List;

/**
 * 带标题的分页适配器：第i页显示fragments[i]，标题为titles[i]（供TitlePageIndicator使用）
 */
public class FramePageTitleAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    /**
     * The pager keeps every page alive, so switching back to a page does not reload it.
     */
    public FramePageTitleAdapter(FragmentManager fm, GPlusViewPager pager,
            List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        if (pager != null && fragments != null && fragments.size() > 1) {
            pager.setOffscreenPageLimit(fragments.size() - 1);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // a page without a title gets an empty one
        if (titles == null || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }
}
