/*
 * Adapter for a grid of shortcut cells; the count is the four fixed icons in iconIds plus the
 * entries of extraItems. Each cell is a profile_grid_item view inflated with the fragment's
 * inflater and bound by a ShortcutViewHolder cached in the view's tag.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alsatec.gchelper.R;

import java.util.ArrayList;
import java.util.List;

class ShortcutGridAdapter extends BaseAdapter {

	
	/**
	 * The order matters: ShortcutViewHolder maps positions 0 to 3 to actions, so each icon must
	 * stay at the index of its action.
	 */
	int[] iconIds = {
			R.drawable.main_jc, 
			R.drawable.main_gw, 
			R.drawable.main_bl, 
			R.drawable.main_sp,};
	
	final HomeTabAuxiliaryFragment fragment;
	public ShortcutGridAdapter(HomeTabAuxiliaryFragment homeTabAuxiliaryFragment) {
		fragment = homeTabAuxiliaryFragment;
	}
	List<String> extraItems;
	{
		extraItems = new ArrayList<String>();
	}


	@Override
	public int getCount() {
		return iconIds.length + extraItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.profile_grid_item, null);
		}
		ShortcutViewHolder vh = (ShortcutViewHolder) convertView.getTag();
		if (vh == null) {
			vh = new ShortcutViewHolder(this, convertView);
			convertView.setTag(vh);
		}
		vh.bindData(position);
		return vh.getRootView();
	}
}
