/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity: a SherlockFragmentActivity
 * whose window content is a SlidingMenu. setContentView puts the view into the SlidingMenu's
 * content slot and setBehindContentView into its menu slot; the SlidingMenu becomes the window
 * content on the first of these calls, so fragment containers in either layout can be found as
 * soon as they are set.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

    private static final String KEY_MENU_SHOWING = "SlidingFragmentActivity.menuShowing";

    private SlidingMenu slidingMenu;
    private boolean installed;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
        installSlidingMenu();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

    /** Sets the menu that lies behind the content. */
    public void setBehindContentView(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
        installSlidingMenu();
    }

    public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
        setBehindContentView(view);
    }

    public void showMenu() {
        getSlidingMenu().showMenu();
    }

    public void showContent() {
        getSlidingMenu().showContent();
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }

    private void installSlidingMenu() {
        if (!installed) {
            installed = true;
            super.setContentView(getSlidingMenu(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_MENU_SHOWING)) {
            showMenu();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_MENU_SHOWING, slidingMenu != null && slidingMenu.isMenuShowing());
    }

    /** Back closes an open menu first. */
    @Override
    public void onBackPressed() {
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            showContent();
        } else {
            super.onBackPressed();
        }
    }
}
