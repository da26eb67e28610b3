/*
 * Click listener that dismisses the dialog passed to its constructor, whichever view was clicked.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

  final Dialog dialog;

  DismissDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }

}
