/*
 * Holds the image view of one photo grid cell and opens the photo viewer when the cell is tapped.
 * Both constructors register the holder as its root view's click listener. bindData must run
 * before a click so that the stored position is current. The click passes the whole photo list,
 * the tapped index and the user id to PhotoActivity.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.person.Photo;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.RoundImageView;

class PhotoGridViewHolder extends AutomaticViewHolder implements View.OnClickListener {

  final PhotoGridAdapter adapter;

  public PhotoGridViewHolder(PhotoGridAdapter adapter, LayoutInflater inflater, int id) {
    super(inflater, id);
    this.adapter = adapter;
    init();
  }

  public PhotoGridViewHolder(PhotoGridAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    init();
  }

  void init() {
    getRootView().setOnClickListener(this);
  }

  @AutomaticViewHolder.Res(R.id.img)
  private RoundImageView img;
  private int position;

  private Photo photo;

  void bindData(Photo photo, int position) {
    this.photo = photo;
    this.position = position;
    // getView calls this on every reuse, overwriting the previous photo and position, so a
    // recycled cell opens the photo it currently shows.
    img.setImageUrl(photo.getScreenUrlSmall());
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("photoList", adapter.activity.photos);
    bundle.putInt("index", position);
    bundle.putString("uid",adapter.activity.userId);
    IntentUtil.redirectToNext(adapter.activity,PhotoActivity.class,bundle);
  }
}
