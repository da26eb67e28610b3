/*
 * Extends SimpleAdapter so that getView records each row's progress bar (view id progress) by
 * position as rows are built, and callers can fetch a position's bar through getProgressBar.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.eldatro.gamecenter.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GridMenuAdapter extends SimpleAdapter {

	final GridMenu menu;
	
	/**
	 * Keyed by position. A recycled row view stays mapped under its old position as well, and
	 * positions not yet rendered map to nothing, so getProgressBar can return null.
	 */
	Map<Integer, ProgressBar> progressBars;
	int currentPosition;

	@SuppressLint("UseSparseArrays")
	public GridMenuAdapter(GridMenu menu, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.menu = menu;
		this.progressBars = new HashMap<Integer, ProgressBar>(data.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentPosition = position;
		View view = super.getView(position, convertView, parent);
		progressBars.put(currentPosition,
				(ProgressBar) view.findViewById(R.id.progress));
		return view;
	}

	public ProgressBar getProgressBar(int position) {
		return progressBars.get(position);
	}

}
