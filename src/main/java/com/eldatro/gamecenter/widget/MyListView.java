/*
 * A ListView whose interception of touch events can be combined with a horizontal gesture detector
 * and switched off over registered screen areas. With detector true, the list intercepts only when
 * both ListView's own logic and the gesture detector agree; with it false, plain ListView
 * interception applies. A touch inside any ignored view's on-screen bounds is never intercepted,
 * so that child keeps the gesture.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyListView extends ListView {
	
	/**detector 默认为true  手势冲突或者误触影响滚动*/
	public boolean detector = true;
	private GestureDetector gestureDetector;
	/**
	 * addIgnoredView keeps entries unique; views are tested in insertion order and the first hit
	 * wins.
	 */
	private List<View> ignoredViews = new ArrayList<View>();
	
	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MyListView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		gestureDetector = new GestureDetector(new HorizontalScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean mYScroll = false;
		if(!isInIgnoredView(ev)){
			if(detector){
				// Both checks run before combining, so the detector is fed every event even when
				// ListView alone wouldn't intercept.
				mYScroll = super.onInterceptTouchEvent(ev);
				GPlusLogUtil.d(MyListView.class.getSimpleName(), "onInterceptTouchEvent2: " + mYScroll);
				boolean mXScroll = gestureDetector.onTouchEvent(ev);
				GPlusLogUtil.d(MyListView.class.getSimpleName(), "onInterceptTouchEvent3: " + mXScroll);
				mYScroll = mYScroll && mXScroll;
				GPlusLogUtil.d(MyListView.class.getSimpleName(), "onInterceptTouchEvent4: " + mYScroll);
			}else{
				mYScroll = super.onInterceptTouchEvent(ev);
			}
			GPlusLogUtil.d(MyListView.class.getSimpleName(), "onInterceptTouchEvent: " + mYScroll);
		}
		return mYScroll;
	}
	
	public void addIgnoredView(View view) {
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}
	
	public void removeIgnoredView(View view) {
		ignoredViews.remove(view);
	}
	
	public void clearIgnoredViews() {
		ignoredViews.clear();
	}
	
	private boolean isInIgnoredView(MotionEvent ev) {
		// The view's bounds come from its screen location plus its size and are compared against
		// raw event coordinates, keeping both in screen space.
		Rect rect = new Rect();
		int[] location = new int[2];
		for(View item : ignoredViews){
			item.getLocationOnScreen(location);
			rect.left = location[0];
			rect.top = location[1];
			rect.right = rect.left + item.getWidth();
			rect.bottom = rect.top + item.getHeight();
			if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}

}
