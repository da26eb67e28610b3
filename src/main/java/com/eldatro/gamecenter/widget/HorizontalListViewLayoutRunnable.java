/*
 * Requests a fresh layout of the wrapped HorizontalListView each time it runs.
 */
package com.eldatro.gamecenter.widget;

class HorizontalListViewLayoutRunnable implements Runnable {

	final HorizontalListView listView;
	
	HorizontalListViewLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}

}
