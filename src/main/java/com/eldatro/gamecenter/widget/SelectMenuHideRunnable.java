package com.eldatro.gamecenter.widget;

import android.view.View;

class SelectMenuHideRunnable implements Runnable {

    final SelectMenuView selectMenuView;

    SelectMenuHideRunnable(SelectMenuView selectMenuView) {
        this.selectMenuView = selectMenuView;
    }

    /**
     * Hides this view, then shows the operation menu in its place, unless show() was called again
     * since the hide.
     */
    public void run() {
        if (this.selectMenuView.isShowing()) return;
        this.selectMenuView.setVisibility(View.GONE);
        this.selectMenuView.operationMenu.setVisibility(View.VISIBLE);
    }
}
