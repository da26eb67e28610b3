package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging can be switched off while a child (e.g. a zoomed image) handles the
 * touch itself. See MulitPointTouchListener.
 */
public class GPlusViewPager extends ViewPager {

    // true: the pager may take touch events from its children and page
    private boolean intercepter = true;

    public GPlusViewPager(Context context) {
        super(context);
    }

    public GPlusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否允许拦截子视图的触摸事件（即是否允许翻页）
     */
    public void setIntercepter(boolean intercepter) {
        this.intercepter = intercepter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!intercepter) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
