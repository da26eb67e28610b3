/*
 * Sets one fixed layout as its entire content; the uid extra key is defined here, but this class
 * never reads it.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class PersonHomepageActivity extends com.actionbarsherlock.app.SherlockFragmentActivity {
  public static final String EXTRA_KEY_UID = "uid";
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(2130903078);
  }
}
