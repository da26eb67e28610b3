/*
 * Stand-in for the SlidingMenu library's SlidingMenu: a FrameLayout holding a menu view behind
 * a content view. showMenu() hides the content and shows the menu, showContent() does the
 * reverse. A swipe to the right that starts at the left edge of the content opens the menu, and a
 * swipe to the left on the menu closes it; touches that start inside a view given to
 * addIgnoredView are left to that view.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

    /** Width of the strip at the left of the content where an opening swipe may start, in dp. */
    private static final int EDGE_DP = 24;

    private View menu;
    private View content;
    private boolean menuShowing;
    private final List<View> ignoredViews = new ArrayList<View>();

    private final int touchSlop;
    private final int edgeWidth;
    private float downX;
    private float downY;
    private boolean swipeAllowed;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeWidth = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the view behind the content. It stays hidden until showMenu(). */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        if (view != null) {
            detach(view);
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateVisibility();
    }

    public View getMenu() {
        return menu;
    }

    /** Sets the view shown above the menu. */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        if (view != null) {
            detach(view);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateVisibility();
    }

    public View getContent() {
        return content;
    }

    public void showMenu() {
        menuShowing = true;
        updateVisibility();
    }

    public void showContent() {
        menuShowing = false;
        updateVisibility();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Swipes that start inside this view are not taken as menu gestures. */
    public void addIgnoredView(View view) {
        if (view != null && !ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    public void removeIgnoredView(View view) {
        ignoredViews.remove(view);
    }

    public void clearIgnoredViews() {
        ignoredViews.clear();
    }

    private void updateVisibility() {
        if (menu != null) {
            menu.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setVisibility(menuShowing ? View.GONE : View.VISIBLE);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
            return false;
        }
        return action == MotionEvent.ACTION_MOVE && trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached for a gesture no child took, or one taken over in onInterceptTouchEvent.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
            return swipeAllowed;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            trackSwipe(ev);
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swipeAllowed = !inIgnoredView(ev) && (menuShowing || downX <= edgeWidth);
    }

    /** Switches between menu and content once a horizontal swipe passes the slop. */
    private boolean trackSwipe(MotionEvent ev) {
        if (!swipeAllowed) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= 2 * Math.abs(dy)) {
            return false;
        }
        swipeAllowed = false;
        if (dx > 0 && !menuShowing) {
            showMenu();
            return true;
        } else if (dx < 0 && menuShowing) {
            showContent();
            return true;
        }
        return false;
    }

    private boolean inIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = (int) ev.getX() + location[0];
        int y = (int) ev.getY() + location[1];
        for (View view : ignoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.menuShowing = menuShowing;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (saved.menuShowing) {
            showMenu();
        } else {
            showContent();
        }
    }

    /** The view state of a SlidingMenu: whether the menu is showing. */
    public static class SavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        boolean menuShowing;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            menuShowing = in.readInt() != 0;
        }

        public boolean isMenuShowing() {
            return menuShowing;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(menuShowing ? 1 : 0);
        }
    }
}
