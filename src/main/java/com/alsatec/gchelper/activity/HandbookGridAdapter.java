package com.alsatec.gchelper.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alsatec.gchelper.R;
import com.eldatro.gamecenter.model.group.Thread;

/**
 * Grid over HandbookActivity.threadList, one ThreadViewHolder per cell.
 */
class HandbookGridAdapter extends BaseAdapter {
	final HandbookActivity activity;

	HandbookGridAdapter(HandbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.threadList.size();
	}

	@Override
	public Thread getItem(int position) {
		return activity.threadList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).thread_id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThreadViewHolder holder;
		if (convertView == null) {
			holder = new ThreadViewHolder(this, activity.getLayoutInflater(),
					R.layout.gc_handbook_grid_item);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (ThreadViewHolder) convertView.getTag();
		}
		// The position indexes threadList, which is what the pager receives on a tap.
		holder.bindData(getItem(position), position);
		return convertView;
	}
}
