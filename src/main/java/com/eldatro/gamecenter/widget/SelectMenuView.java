/*
 * Shows and hides a menu container whose children slide in from the container's center or out to
 * it over 500 ms. A showing flag keeps either transition from repeating. show also hides the
 * separately set operation menu, so setOperationMenu must come first. hide posts a
 * SelectMenuHideRunnable to run after the slide. isContainxy tests whether window coordinates fall
 * inside the view.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 选择菜单的视图
 * 
 */
public class SelectMenuView extends RelativeLayout {
    private View rootView;
    private int left, right, top, bottom;

    private final int duration = 500;

    public SelectMenuView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        initRootView();
    }

    public SelectMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        initRootView();
    }

    public SelectMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        initRootView();
    }

    private void initRootView() {
        rootView = this;
    }

    View operationMenu;

    public void show() {
        operationMenu.setVisibility(GONE);
        // The view is made visible before animating, so the slide-in can be seen.
        if (!showing) {
            showing = true;
            this.setVisibility(VISIBLE);

            animateMenu(true);
        }
    }

    private void animateMenu(boolean in) {
        int count = this.getChildCount();
        // 动画起始点的坐标
        int[] startPos = new int[2];
        // 动画终点坐标，移动停止后的坐标
        int[] endPos = new int[] {
                this.getWidth() / 2 + getLeft() - getChildAt(0).getWidth() / 2,
                this.getHeight() / 2 + getTop() - getChildAt(0).getHeight() / 2 };
        // 控件的长宽
        int[] size = new int[2];
        // Needs at least one child. Every child slides toward the spot where the first child would
        // sit if centered. Example: a 600x400 menu at left 0, top 0 with 100x100 children targets
        // (250, 150), so a child at (50, 50) moves by (200, 100).
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);

            startPos[0] = child.getLeft();
            startPos[1] = child.getTop();

            size[0] = child.getWidth();
            size[1] = child.getHeight();

            AnimationSet anim = createSlideAnimation(startPos, endPos, size,
                    in);
            child.setAnimation(anim);
            anim.start();
        }
    }

    private AnimationSet createSlideAnimation(int[] startPos, int[] endPos,
            int[] size, boolean in) {
        TranslateAnimation slideAnimation;

        // 按钮菜单显示出来时的动画
        if (in) {
            // Showing starts each child offset onto that target and ends at its layout position.
            // Hiding runs the reverse and ends on the target.
            slideAnimation = new TranslateAnimation(
                    (endPos[0] - startPos[0]),
                    0,
                    (endPos[1] - startPos[1]),
                    0);
            slideAnimation.setDuration(duration);
        }// 隐藏动画
        else {
            slideAnimation = new TranslateAnimation(0,
                    (endPos[0] - startPos[0]), 0, (endPos[1] - startPos[1]));
            slideAnimation.setDuration(duration);
        }

        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(slideAnimation);

        return animSet;
    }

    private boolean showing = false;

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        if (showing) {
            showing = false;
            animateMenu(false);
            // The delay equals the 500 ms slide, so the runnable runs once the children reach the
            // center.
            postDelayed(new SelectMenuHideRunnable(this), 500);
        }
    }

    public boolean isContainxy(int x, int y) {
        int[] pos = new int[2];
        // Bounds are measured in window coordinates on each call and cached in the fields. The
        // edges are exclusive, so a point on the border counts as outside.
        rootView.getLocationInWindow(pos);

        left = pos[0];
        right = left + rootView.getWidth();

        top = pos[1];
        bottom = top + rootView.getHeight();

        return x > left && x < right && y > top && y < bottom;
    }

    public void setOperationMenu(View v) {
        this.operationMenu = v;
    }
}
