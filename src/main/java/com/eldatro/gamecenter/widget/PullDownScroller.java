/*
 * Animates the PullDownView by a given distance: startScroll starts a Scroller toward minus that
 * distance and posts this runnable. Each run moves the view by the step since the previous frame,
 * refreshes it and reposts until the Scroller finishes, then clears the view's scrolling flag.
 */
package com.eldatro.gamecenter.widget;

import android.widget.Scroller;

class PullDownScroller implements Runnable {

    private int lastX;
    private Scroller scroller;
    final PullDownView pullDownView;

    public PullDownScroller(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
        this.scroller = new Scroller(pullDownView.getContext());
    }

    private void cancelPending() {
        this.pullDownView.removeCallbacks(this);
    }

    public void run() {
        boolean more = this.scroller.computeScrollOffset();
        // lastX - currX is the step since the previous frame; distance 100 makes currX run from 0
        // to -100, so the steps are positive and add up to 100.
        this.pullDownView.move(this.lastX - this.scroller.getCurrX(), false);
        this.pullDownView.refreshView();
        if(more) {
            this.lastX = this.scroller.getCurrX();
            this.pullDownView.post(this);
        } else {
            this.pullDownView.scrolling = false;
            this.pullDownView.removeCallbacks(this);
        }

    }

    public void startScroll(int distance, int duration) {
        int d = distance;
        // A zero distance becomes -1, giving a one-pixel scroll instead of an empty one.
        if(distance == 0) {
            d = distance - 1;
        }

        // Drops an already posted run so two frame chains never interleave on the same Scroller.
        this.cancelPending();
        this.lastX = 0;
        this.scroller.startScroll(0, 0, -d, 0, duration);
        this.pullDownView.scrolling = true;
        this.pullDownView.post(this);
    }
}
