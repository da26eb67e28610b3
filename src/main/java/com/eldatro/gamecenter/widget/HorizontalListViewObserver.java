/*
 * Handles adapter events for HorizontalListView. A change sets dataChanged under the view's lock
 * and re-sets its current empty view, while invalidation resets the view; both then redraw and
 * relayout.
 */
package com.eldatro.gamecenter.widget;

import android.database.DataSetObserver;

class HorizontalListViewObserver extends DataSetObserver {

	final HorizontalListView listView;
	
	HorizontalListViewObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized(listView) {
			listView.dataChanged = true;
		}
		
		listView.setEmptyView(listView.getEmptyView());
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

}
