/*
 * Click listener that finishes the activity hosting the given PagingListFragment, whatever view
 * was clicked.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
	
	final PagingListFragment fragment;
	
	FinishActivityClickListener(PagingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
	
}
