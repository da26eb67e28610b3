/*
 * Tap handler that calls refresh only while the fragment's refresh indicator is not looping and
 * its previous async task has finished.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	
	final PagingListFragment fragment;
	
	RefreshClickListener(PagingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (!fragment.refreshIndicator.isLooping() && fragment.asyntaskIsFinished) {
			fragment.refresh();
		}
	}
	
}
