/*
 * Hosts an InviteListFragment as the only content, inside a frame container with id 1, and passes
 * the intent extras as its arguments.
 */
package com.eldatro.gamecenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldatro.gamecenter.fragments.InviteListFragment;

public class InviteListActivity extends com.actionbarsherlock.app.SherlockFragmentActivity {

    @SuppressLint("Recycle")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Create the container layout and use it as our sole content.
        FrameLayout fl = new FrameLayout(this);
        LinearLayout lv = new LinearLayout(this);
        lv.addView(fl);
        // The container id must match the one passed to ft.add.
        fl.setId(1);
        setContentView(lv);
        Fragment f = new InviteListFragment();
        // Supply the intent extras as arguments.
        f.setArguments(getIntent().getExtras());
        // 加载fragment
        if (savedInstanceState == null) {
            // Added only when there is no saved state, since the fragment manager restores the
            // fragment after recreation.
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(1, f);
            ft.commit();
        }
    }
}
