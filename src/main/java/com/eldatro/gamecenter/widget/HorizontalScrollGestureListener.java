/*
 * Consumes a MyListView scroll step only when its vertical distance is at least its horizontal
 * one; a tie, such as 10 and 10, counts as vertical.
 */
package com.eldatro.gamecenter.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyListView listView;

    HorizontalScrollGestureListener(MyListView listView) {
        this.listView = listView;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
