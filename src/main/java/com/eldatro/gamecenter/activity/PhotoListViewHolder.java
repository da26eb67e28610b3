/*
 * Binds one photo to a list cell's network image and, on tap, opens PhotoActivity with the
 * fragment's full photo list, the cell's position as the index, and the user id. The constructor
 * registers the click listener on the root view. bindData must be called before a tap so that the
 * position and image match the item shown.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.person.Photo;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.NetImageView;

class PhotoListViewHolder  extends AutomaticViewHolder implements View.OnClickListener {

  final PhotoListActivity.PhotoListFragment fragment;

  public PhotoListViewHolder(PhotoListActivity.PhotoListFragment fragment, View rootView) {
    super(rootView);
    this.fragment = fragment;
    rootView.setOnClickListener(this);
  }

  @AutomaticViewHolder.Res(R.id.img)
  private NetImageView img;
  private int position;

  private Photo photo;

  void bindData(Photo photo, int position) {
    this.photo = photo;
    this.position = position;
    img.setImageUrl(photo.getScreenUrlSmall());
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("photoList", fragment.photos);
    bundle.putInt("index", position);
    bundle.putString("uid", fragment.userId);
    IntentUtil.redirectToNext(fragment.getActivity(), PhotoActivity.class, bundle);
  }
}
