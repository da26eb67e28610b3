/*
 * A ViewPager that doesn't intercept a second pointer going down or a move with more than one
 * pointer, so pinch gestures reach the child, while single-finger events page normally.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 照片播放的ViewPager, 为了补充照片手势缩放处理各种手势事件
 */
public class PhotoViewPager extends ViewPager {

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public PhotoViewPager(Context context) {
		super(context);

		init();
	}

	private void init() {
		// Nothing
	}

	/**
	 * 多点缩放 拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// && binds tighter than ||, so this is POINTER_DOWN, or MOVE with more than one pointer.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
				|| (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}
}
