/*
 * Reacts to adapter data events for HorizontalListView2. A change sets dataChanged while holding
 * the view's monitor, and invalidation resets the view first; both then redraw and request layout.
 */
package com.eldatro.gamecenter.widget;

import android.database.DataSetObserver;

class HorizontalListView2Observer extends DataSetObserver {

	final HorizontalListView2 listView;
	
	HorizontalListView2Observer(HorizontalListView2 listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized(listView) {
			listView.dataChanged = true;
		}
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
