package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.person.Photo;
import com.eldatro.gamecenter.model.person.PhotoList;

import java.util.ArrayList;

/**
 * A user's album as a grid ("uid" extra), loaded a page at a time as the grid scrolls to its end.
 * A tap opens PhotoActivity on that photo (PhotoGridViewHolder).
 */
public class PhotoGridActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

  static final int PAGE_SIZE = 10;

  String userId;
  final ArrayList<Photo> photos = new ArrayList<Photo>();
  PhotoGridAdapter adapter;
  boolean loading;
  boolean hasMore = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_grid);
    userId = getIntent().getStringExtra("uid");
    adapter = new PhotoGridAdapter(this);
    GridView grid = (GridView) findViewById(R.id.gridview);
    grid.setAdapter(adapter);
    grid.setOnScrollListener(this);
    findViewById(R.id.close).setOnClickListener(new PhotoGridCloseListener(this));
    loadMore();
  }

  void loadMore() {
    if (loading || !hasMore) {
      return;
    }
    loading = true;
    String url = ServiceHost.getInstance().getPhotoListUrl(userId) + "?start=" + photos.size()
        + "&end=" + (photos.size() + PAGE_SIZE - 1);
    getHttpClient().get(this, url, new PhotoGridLoadHandler(this, PhotoList.class));
  }

  @Override
  public void onScroll(AbsListView view, int first, int visible, int total) {
    if (total > 0 && first + visible >= total) {
      loadMore();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
