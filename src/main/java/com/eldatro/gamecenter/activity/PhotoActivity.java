/*
 * Shows PhotoPagerFragment in a code-built FrameLayout with id 1 and forwards the intent extras as
 * its arguments; the uid, index and photoList keys are defined here. The fragment is added only
 * when there is no saved state.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldatro.gamecenter.fragments.PhotoPagerFragment;

public class PhotoActivity extends BaseFragmentActivity {
  public static final String EXTRA_KEY_UID = "uid";
  public static final String EXTRA_KEY_INDEX = "index";
  public static final String EXTRA_KEY_PHOTO_LIST = "photoList";
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    LinearLayout content = new LinearLayout(this);
    FrameLayout framelayout = new FrameLayout(this);
    content.addView(framelayout);
    framelayout.setId(1);
    setContentView(content);
    
    Fragment fragment = new PhotoPagerFragment();
    fragment.setArguments(getIntent().getExtras());
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(1, fragment);
      transaction.commit();
    }
    // These run after commit, which is asynchronous, so the fragment's views do not exist yet when
    // they run.
    initActionBar();
    initView();
  }
  
}
