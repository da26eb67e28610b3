/*
 * Scroll listener that feeds RootAdapterV2's busy flag and refreshes the list once scrolling ends.
 * When the adapter allows it, the listener also tells the scrolling handler whether the list sits
 * at its very top.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

    final RootAdapterV2 adapter;

    ScrollStateListener(RootAdapterV2 rootAdapter) {
        this.adapter = rootAdapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Clearing busy before the refresh makes rebound rows call setImageUrl instead of
            // setLocalImage.
            adapter.busy = false;
            // 滚动完成，显示当前Item的图片
            adapter.notifyDataSetChanged();
        } else {
            adapter.busy = true;
        }
        checkScreenShots(view);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void checkScreenShots(AbsListView view) {
        if (adapter.loadImageWhenScrolling && adapter.scrollingHandler != null) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            // Only when the first row is visible with its top at 0 is the list at its very top;
            // any scroll offset hides screenshots.
            if (firstVisiblePosition == 0 && view.getChildAt(firstVisiblePosition) != null
                    && view.getChildAt(firstVisiblePosition).getTop() == 0) {
                adapter.scrollingHandler.showScreenShots(true);
            } else {
                adapter.scrollingHandler.showScreenShots(false);
            }
        }
    }
}
