/*
 * Serves the photo grid from the activity's photos list, so changes to that list appear after
 * notifyDataSetChanged. Each cell keeps a PhotoGridViewHolder as its view tag. A new cell is
 * inflated together with a fresh holder; a recycled view reuses its tag, or gets a holder built
 * around it if it has none.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldatro.gamecenter.R;

class PhotoGridAdapter extends BaseAdapter {

  final PhotoGridActivity activity;

  PhotoGridAdapter(PhotoGridActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.photos.size();
  }

  @Override
  public Object getItem(int position) {
    return activity.photos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Item ids are plain positions, so they change whenever items are inserted or removed ahead of
    // them.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PhotoGridViewHolder holder;

    if (convertView == null) {
      holder = new PhotoGridViewHolder(this, activity.getLayoutInflater(), R.layout.network_photo_grid_item);
      View rootView = holder.getRootView();
      rootView.setTag(holder);
      convertView = rootView;
    }

    holder = (PhotoGridViewHolder) convertView.getTag();
    if (holder == null) {
      holder = new PhotoGridViewHolder(this, convertView);
      convertView.setTag(holder);
    }

    holder.bindData(activity.photos.get(position), position);

    return convertView;
  }
}
