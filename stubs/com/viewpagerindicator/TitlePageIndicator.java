/*
 * Stand-in for the ViewPagerIndicator library's TitlePageIndicator: a TextView that shows the
 * title of the current page of a ViewPager (from its adapter's getPageTitle) and passes the
 * pager's page changes on to the listener set with setOnPageChangeListener.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TitlePageIndicator extends TextView implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
    }

    /** Follows pager; its adapter should be set first, as titles come from it. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        updateTitle();
    }

    /** Follows pager and moves it to initialPosition. */
    public void setViewPager(ViewPager pager, int initialPosition) {
        setViewPager(pager);
        setCurrentItem(initialPosition);
    }

    /** Moves the followed pager to item; does nothing before setViewPager. */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(item);
        updateTitle();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the title again, e.g. after the adapter's titles changed. */
    public void notifyDataSetChanged() {
        updateTitle();
    }

    private void updateTitle() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int position = viewPager == null ? 0 : viewPager.getCurrentItem();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            setText(null);
        } else {
            setText(adapter.getPageTitle(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
