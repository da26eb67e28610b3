/*
 * Closes the photo grid screen when the attached view is clicked, by finishing its activity.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class PhotoGridCloseListener implements View.OnClickListener {

  final PhotoGridActivity activity;

  PhotoGridCloseListener(PhotoGridActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
