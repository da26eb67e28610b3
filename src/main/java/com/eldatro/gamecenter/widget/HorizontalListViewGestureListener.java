/*
 * Feeds gesture events into HorizontalListView. Down and fling are delegated to the view, scrolls
 * shift its mNextX offset and request layout, and taps or long presses are hit-tested against the
 * visible children to fire the item listeners with adapter positions.
 */
package com.eldatro.gamecenter.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener  {

	final HorizontalListView listView;

	HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// Keeps the parent from taking over the touch stream once a horizontal drag starts.
		listView.getParent().requestDisallowInterceptTouchEvent(true);

		synchronized (listView) {
			// distanceX is the previous x minus the current x, so dragging the finger from 300 to
			// 260 adds 40. The cast drops fractions, and the lock is the view itself.
			listView.mNextX += (int) distanceX;
		}
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Rect viewRect = new Rect();
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			if (viewRect.contains((int) e.getX(), (int) e.getY())) {
				if (listView.itemClickListener != null) {
					// Child i shows adapter position leftViewIndex + 1 + i, so with leftViewIndex
					// at 2 the first child is position 3. Both listeners fire for the same hit.
					listView.itemClickListener.onItemClick(listView,
							child, listView.leftViewIndex + 1 + i,
							listView.mAdapter.getItemId(listView.leftViewIndex
									+ 1 + i));
				}
				if (listView.itemSelectedListener != null) {
					listView.itemSelectedListener.onItemSelected(
							listView, child, listView.leftViewIndex
									+ 1 + i,
							listView.mAdapter.getItemId(listView.leftViewIndex
									+ 1 + i));
				}
				break;
			}
		}
		// Consumes the tap even when no child contains it.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = listView.getChildCount();
		Rect viewRect = new Rect();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			if (viewRect.contains((int) e.getX(), (int) e.getY())) {
				if (listView.itemLongClickListener != null) {
					listView.itemLongClickListener.onItemLongClick(listView,
							child, listView.leftViewIndex + 1 + i,
							listView.mAdapter.getItemId(i
									+ (listView.leftViewIndex + 1)));
				}
				break;
			}

		}
	}

}
