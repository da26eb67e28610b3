/*
 * Shows NewRepliesFragment as the whole screen in a code-built LinearLayout whose inner
 * FrameLayout gets id 1, the container the transaction adds to. The intent's extras become the
 * fragment's arguments.
 */
package com.eldatro.gamecenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldatro.gamecenter.fragments.NewRepliesFragment;

public class NewRepliesActivity extends com.actionbarsherlock.app.SherlockFragmentActivity {
  
  @SuppressLint("Recycle")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LinearLayout content = new LinearLayout(this);
    FrameLayout framelayout = new FrameLayout(this);
    content.addView(framelayout);
    framelayout.setId(1);
    setContentView(content);
    
    Fragment fragment = new NewRepliesFragment();
    fragment.setArguments(getIntent().getExtras());
    // Adding only when there is no saved state avoids a second copy on top of the fragment the
    // manager restores.
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(1, fragment);
      transaction.commit();
    }
  }

}
