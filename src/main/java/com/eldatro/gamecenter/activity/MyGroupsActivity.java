/*
 * Shows MyGroupListFragment as the whole screen inside a container built in code: a LinearLayout
 * holding a FrameLayout with id 1, which the transaction adds to. The intent's extras are passed
 * on as the fragment's arguments.
 */
package com.eldatro.gamecenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldatro.gamecenter.fragments.MyGroupListFragment;

public class MyGroupsActivity extends com.actionbarsherlock.app.SherlockFragmentActivity {
  public static final String RESULT_EXTRA_KEY_GROUP_ID = "result_groupId";
  
  @SuppressLint("Recycle")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LinearLayout content = new LinearLayout(this);
    FrameLayout framelayout = new FrameLayout(this);
    content.addView(framelayout);
    framelayout.setId(1);
    setContentView(content);
    
    Fragment fragment = new MyGroupListFragment();
    fragment.setArguments(getIntent().getExtras());
    // The add runs only on a fresh start; after recreation the fragment manager restores the
    // earlier fragment, so adding again would stack a second copy on top.
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(1, fragment);
      transaction.commit();
    }
  }
  
}
