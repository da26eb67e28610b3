/*
 * Cycles a TextView through an array of strings, sliding each text up and out and the next one in
 * from below. startRolling shows the first string, builds an outgoing and an incoming
 * TranslateAnimation that share one RollingTextAnimationListener, and posts this view on its
 * Handler. run then starts the outgoing animation once the interval has passed. Clicks pass the
 * current index and string to an OnTextClickListener.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class RollingTextView extends TextView implements View.OnClickListener, Runnable {
    private RollingTextAnimationListener animListener;
    /**
     * Both stay null until the first startRolling call, and run and the cancel step depend on that
     * call having happened.
     */
    Animation inAnim, outAnim;
    Handler handler;
    private Context context;
    /**
     * Read only in startRolling, so a new value applies to the animations built by the next
     * startRolling call, not to ones already running.
     */
    private long duration = 500;
    private OnTextClickListener clickListener;
    String[] texts;
    int index;
    long interval;

    public RollingTextView(Context context) {
        super(context);
        initView(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        handler = new Handler();
        // The view is its own click listener, so calling setOnClickListener from outside would
        // replace the text callback.
        setOnClickListener(this);
    }

    /**
     * 添加点击事件
     *
     * @param listener
     */
    public void setOnTextClickListener(OnTextClickListener listener) {
        clickListener = listener;
    }

    /**
     * 点击事件监听
     */
    public interface OnTextClickListener {
        /**
         * 文本点击事件回调方法
         *
         * @param index 当前索引
         * @param text  滚动的text值
         */
        void onClick(int index, String text);
    }

    /**
     * 设置文本滚动动画的时长
     *
     * @param duration 必须大于0
     */
    public void setDuration(long duration) {
        // Zero or negative values are rejected with an exception and the stored duration stays
        // unchanged.
        if (duration <= 0)
            throw new RuntimeException("duration <= 0 !!");
        this.duration = duration;
    }

    /**
     * 开始轮播
     *
     * @param interval 滚动间隔
     */
    @SuppressLint("NewApi")
    public void startRolling(String[] texts, long interval) {
        if (texts == null || texts.length == 0)
            return;

        this.texts = texts;
        this.interval = interval;
        index = 0;
        // Dropping pending posts and cancelling the previous animations keeps an earlier rolling
        // cycle from running alongside the new one.
        handler.removeCallbacks(this);
        if (inAnim != null) {
            // animListener is non-null here because it is assigned in the same call that first
            // sets inAnim.
            animListener.pause();
            inAnim.cancel();
            outAnim.cancel();
        }
        clearAnimation();
        setLinkText(texts[0]);
        animListener = new RollingTextAnimationListener(RollingTextView.this);
        // Moves the text from its own position up by its full height (Y from 0 to -1 of itself),
        // and fill-after holds it at that end position.
        outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        outAnim.setDuration(duration);
        outAnim.setFillEnabled(true);
        outAnim.setFillAfter(true);
        outAnim.setAnimationListener(animListener);
        // Slides the text from one view height below back into place (Y from 1 to 0 of itself).
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inAnim.setDuration(duration);
        inAnim.setFillEnabled(true);
        inAnim.setFillAfter(true);
        inAnim.setAnimationListener(animListener);
        // The first slide starts interval milliseconds after the first string appears.
        handler.postDelayed(this, interval);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until startRolling has stored a non-empty array.
        if (clickListener != null && texts != null && texts.length > 0)
            clickListener.onClick(index, texts[index]);
    }

    @Override
    public void run() {
        animListener.resume();
        startAnimation(outAnim);
    }

    /**
     * 设置当前显示的文本
     *
     * @param text
     */
    final void setLinkText(String text) {
        setText(text);
    }
}
