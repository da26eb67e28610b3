/*
 * Requests a fresh layout of the wrapped HorizontalListView2 each time it runs.
 */
package com.eldatro.gamecenter.widget;

class HorizontalListView2LayoutRunnable implements Runnable {

	final HorizontalListView2 listView;
	
	HorizontalListView2LayoutRunnable(HorizontalListView2 listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}

}
