/*
 * Turns gesture callbacks into actions on a HorizontalListView2. Down and fling go straight to the
 * list's own handlers, while scrolls add the drag distance to its mNextX and request a layout.
 * Taps and long presses are matched against the on-screen bounds of each visible child and
 * reported to the list's listeners. The adapter position of a child is computed as leftViewIndex +
 * 1 + its child index.
 */
package com.eldatro.gamecenter.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListView2GestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView2 listView;

    HorizontalListView2GestureListener(HorizontalListView2 listView) {
        this.listView = listView;
    }

    public boolean onDown(MotionEvent e) {
        return this.listView.onDown(e);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this.listView) {
            // Locks the list while adding to mNextX; distanceX is the movement since the previous
            // scroll callback, positive when the finger moves left, and is truncated to int.
            this.listView.mNextX += (int) distanceX;
        }

        this.listView.requestLayout();
        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < this.listView.getChildCount(); ++i) {
            View child = this.listView.getChildAt(i);
            if (this.isEventInView(e, child)) {
                if (this.listView.onItemClickListener != null) {
                    // Child i maps to adapter position leftViewIndex + 1 + i: with leftViewIndex 4
                    // the third child, i = 2, is position 7; both listeners get the same position
                    // and id.
                    this.listView.onItemClickListener.onItemClick(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.mAdapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }

                if (this.listView.onItemSelectedListener != null) {
                    this.listView.onItemSelectedListener.onItemSelected(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.mAdapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                // Only the first child containing the point is reported, and the method returns
                // true even when no child was hit.
                break;
            }
        }

        return true;
    }

    public void onLongPress(MotionEvent e) {
        int childCount = this.listView.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = this.listView.getChildAt(i);
            if (this.isEventInView(e, child)) {
                if (this.listView.onItemLongClickListener != null) {
                    this.listView.onItemLongClickListener.onItemLongClick(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.mAdapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }

    }

    private boolean isEventInView(MotionEvent event, View child) {
        Rect frame = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        int right = left + child.getWidth();
        int top = location[1];
        int bottom = top + child.getHeight();
        frame.set(left, top, right, bottom);
        // Uses raw screen coordinates on both sides, so the list's own position does not matter;
        // Rect.contains includes the left and top edges but not the right and bottom.
        return frame.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
