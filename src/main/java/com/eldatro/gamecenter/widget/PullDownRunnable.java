/*
 * Runnable that only calls refreshView on its PullDownView, for posting.
 */
package com.eldatro.gamecenter.widget;

class PullDownRunnable implements Runnable {

    final PullDownView pullDownView;

    PullDownRunnable(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    public void run() {
        this.pullDownView.refreshView();
    }
}
