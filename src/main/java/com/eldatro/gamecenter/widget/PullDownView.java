package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新容器：内容视图（通常是一个ListView）位于顶部时，向下拖动会拉出刷新头，
 * 拉过刷新头高度后松手即触发刷新。回弹由PullDownScroller逐帧完成。
 */
public class PullDownView extends FrameLayout {

    public static final int STATE_CLOSED = 0; // 未拉出
    public static final int STATE_PULL = 1; // 下拉刷新
    public static final int STATE_RELEASE = 2; // 松开刷新
    public static final int STATE_REFRESHING = 3; // 正在刷新

    private static final int SCROLL_DURATION = 300;

    /** 刷新回调 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private LinearLayout header;
    private ProgressBar headerProgress;
    private TextView headerText;

    private PullDownScroller scroller;
    // set by PullDownScroller while it animates the offset
    boolean scrolling;

    private int state = STATE_CLOSED;
    // how far the content is pulled down, in px
    private int offset;
    private float lastY;
    private boolean pulling;

    private OnRefreshListener onRefreshListener;

    public PullDownView(Context context) {
        super(context);
        init(context);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new PullDownScroller(this);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(headerProgress);
        headerText = new TextView(context);
        headerText.setPadding(padding, 0, 0, 0);
        header.addView(headerText);
        // the header is always the first child, the content follows it
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshView();
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        onRefreshListener = l;
    }

    /** 刷新结束，收起刷新头 */
    public void onRefreshComplete() {
        state = STATE_CLOSED;
        if (offset > 0) {
            scroller.startScroll(offset, SCROLL_DURATION);
        } else {
            post(new PullDownRunnable(this));
        }
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** 内容是否已滚动到顶部 */
    private boolean isContentAtTop() {
        View content = getContent();
        if (content == null) {
            return true;
        }
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            if (list.getChildCount() == 0) {
                return true;
            }
            return list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        return content.getScrollY() == 0;
    }

    /**
     * Moves the content by delta px: a positive delta pushes it back up, a negative one pulls it
     * further down. The offset never goes below 0.
     *
     * @param byUser true while the finger drags, which updates the pull state
     */
    void move(int delta, boolean byUser) {
        offset -= delta;
        if (offset < 0) {
            offset = 0;
        }
        if (byUser && state != STATE_REFRESHING) {
            if (offset == 0) {
                state = STATE_CLOSED;
            } else if (offset >= header.getMeasuredHeight()) {
                state = STATE_RELEASE;
            } else {
                state = STATE_PULL;
            }
        }
    }

    /** 按当前状态更新刷新头并重新布局 */
    void refreshView() {
        switch (state) {
        case STATE_RELEASE:
            headerProgress.setVisibility(View.GONE);
            headerText.setText("松开刷新");
            break;
        case STATE_REFRESHING:
            headerProgress.setVisibility(View.VISIBLE);
            headerText.setText("正在刷新...");
            break;
        default:
            headerProgress.setVisibility(View.GONE);
            headerText.setText("下拉刷新");
            break;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int headerHeight = header.getMeasuredHeight();
        header.layout(0, offset - headerHeight, width, offset);
        View content = getContent();
        if (content != null) {
            content.layout(0, offset, width, offset + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            if (scrolling || state == STATE_REFRESHING) {
                break;
            }
            // pull only from the top of the content, or while the header is already out
            if (offset > 0 || (dy > 0 && isContentAtTop())) {
                if (!pulling) {
                    pulling = true;
                    // the content must not go on scrolling or take a click
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // half speed makes the pull feel heavier than a normal scroll
                move((int) (-dy / 2), true);
                refreshView();
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling) {
                pulling = false;
                release();
                return true;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 松手：拉够了就刷新并停在刷新头高度，否则收回 */
    private void release() {
        int headerHeight = header.getMeasuredHeight();
        if (state == STATE_RELEASE) {
            state = STATE_REFRESHING;
            refreshView();
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
            if (offset > headerHeight) {
                scroller.startScroll(offset - headerHeight, SCROLL_DURATION);
            }
        } else if (offset > 0) {
            state = STATE_CLOSED;
            scroller.startScroll(offset, SCROLL_DURATION);
        }
    }
}
