/*
 * Hosts a FollowListFragment as the screen's only content and hands it the intent extras as its
 * arguments. The constants name the extra and result keys and the list view ids for this screen.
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

import com.eldatro.gamecenter.fragments.FollowListFragment;

public class FollowListActivity extends com.actionbarsherlock.app.SherlockFragmentActivity {
    /**
     * Keys for the intent extras passed on to the fragment and for the returned user id.
     */
    public final static String EXTRA_KEY_CHOICE_MODE = "choiceMode";
    public final static String EXTRA_KEY_USER_ID = "userId";
    public final static String EXTRA_KEY_VIEW_ID = "viewId";
    public final static String RESULT_KEY_USER_ID = "result_user_id";
    /**
     * View ids for EXTRA_KEY_VIEW_ID, one each for the follow, fans and friend lists.
     */
    public final static int VIEW_ID_FOLLOW = 0;
    public final static int VIEW_ID_FANS = 1;
    public final static int VIEW_ID_FRIEND = 2;

    @SuppressLint("Recycle")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Create the container layout and use it as our sole content.
        FrameLayout fl = new FrameLayout(this);
        LinearLayout lv = new LinearLayout(this);
        lv.addView(fl);
        // Id 1 marks the container that the fragment is added to. It must match the id passed to
        // ft.add.
        fl.setId(1);
        setContentView(lv);
        Fragment f = new FollowListFragment();
        // Supply the intent extras as arguments.
        f.setArguments(getIntent().getExtras());
        // 加载fragment
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start. After recreation the fragment manager
            // restores the earlier fragment into the same container, so adding it again would
            // create a duplicate.
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(1, f);
            ft.commit();
        }
    }
}
