/*
 * Shows an image whose placement is held in a Matrix. The matrix is built on the first draw after
 * each new bitmap, fitted and centered, and then changed by touch. With one finger, a release
 * reports a click, while a drag far enough from the press point reports a flip in one of four
 * directions. With two fingers, the image is panned and pinch-zoomed. currentScale tracks the
 * total zoom so the min/max limits hold across gestures. Turning zoom off skips this handling and
 * centers the image instead.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 主要功能就是继承NetImageView，同时包括移动缩放等方法
 * 
 */

public class ScaleImageView extends NetImageView {
    /**
     * 移动方向
     */
    public enum Orientation {
        Left, Right, Up, Down
    }

    /**
     * 图片移动的监听接口
     */

    public interface OnFlipListener {
        void onFlipe(View v, Orientation o);
    }

    /**
     * 设置图片移动的监听
     */

    public void setOnFlipListener(OnFlipListener l) {
        this.flipListener = l;
    }

    private OnFlipListener flipListener;
    private OnClickListener clickListener;
    private boolean pressed;

    /**
     * 0 is idle, 1 is one finger down and watching for a flip, and 2 is two-finger pan and zoom.
     */
    private int touchMode = 0;

    /**
     * Null until onDraw fits the image. setImageBitmap clears it so a new image is fitted again,
     * and rotate90 does nothing while it is null.
     */
    private Matrix matrix;
    /**
     * Snapshot that the pinch step restores before applying its next scale factor.
     */
    private Matrix savedMatrix = new Matrix();

    private DisplayMetrics metrics;

    private PointF startPoint = new PointF();
    /**
     * Press point for the flip test in mode 1, and the midpoint between the two fingers in mode 2.
     */
    private PointF midPoint = new PointF();

    /**
     * Finger spacing at the previous zoom step; each move scales by the ratio of the new spacing
     * to this one.
     */
    private float lastDistance;
    private float lastAngle = 0;

    private float maxScale = 4.0f;
    private float minScale = .25f;
    /**
     * Total zoom applied through the matrix, kept between minScale and maxScale.
     */
    private float currentScale = 1.0f;

    private boolean zoomEnabled = true;

    /**
     * 设置图片的大小范围
     * 
     * @param maxScale
     *            图片允许放大的最大值
     * @param minScale
     *            图片允许缩小的最小值
     */

    public void setScaleRate(float maxScale, float minScale) {
        // The new limits apply to later fitting and pinch steps; currentScale is not re-clamped
        // here.
        this.maxScale = maxScale;
        this.minScale = minScale;
    }

    /**
     * 设置是否允许放大或者缩小
     */

    public void setZoomEnabled(boolean enabled) {
        // setImageMatrix only takes effect with the MATRIX scale type. When zoom is off, the image
        // is centered and onTouchEvent hands events to the superclass.
        if (enabled) {
            setScaleType(ScaleType.MATRIX);
        } else {
            setScaleType(ScaleType.CENTER_INSIDE);
        }
        this.zoomEnabled = enabled;
    }

    /**
     * 设置图片信息
     * 
     * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
     */

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Clearing the matrix makes the next onDraw fit the new image.
        this.matrix = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 将图片旋转90度
     */
    public void rotate90() {
        if (matrix != null) {
            // Rotates about the view center, whose pivot is truncated by integer division for odd
            // sizes.
            matrix.postRotate(90, getWidth() / 2, getHeight() / 2);
            this.setImageMatrix(matrix);
        }
    }

    public ScaleImageView(Context context) {
        super(context);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);

        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.matrix == null) {
            // 当前控件自带的Draw对象，输入的时候就是一个图片的Drawable对象

            Drawable drawable = this.getDrawable();
            // With no drawable or no positive height there is nothing to fit. The method returns
            // before drawing and leaves the matrix null, so the next draw tries again.
            if (drawable == null || drawable.getIntrinsicHeight() <= 0) {
                return;
            }
            // 图片的横向和纵向大小
            float drawableWidth = (float) drawable.getIntrinsicWidth();
            float drawableHeight = (float) drawable.getIntrinsicHeight();

            this.matrix = new Matrix();

            // 设置图片在该控件中的比例
            if (this.getWidth() > drawableWidth
                    && this.getHeight() > drawableHeight) {
                this.currentScale = Math.min(this.getWidth() / drawableWidth,
                        this.getHeight() / drawableHeight);
            } else {
                this.currentScale = Math.max(this.getWidth() / drawableWidth,
                        this.getHeight() / drawableHeight);
            }

            // Example: a 10x10 image in a 400x400 view would need 40 and is clamped to maxScale 4.
            if (this.currentScale > this.maxScale) {
                this.currentScale = this.maxScale;
            } else {
                if (this.currentScale < this.minScale) {
                    this.currentScale = this.minScale;
                }
            }

            // The image is first centered at its natural size, then scaled about the view center,
            // so it stays centered.
            float dx = (this.getWidth() - drawableWidth) / 2;
            float dy = (this.getHeight() - drawableHeight) / 2;

            this.matrix.postTranslate(dx, dy);

            this.matrix.postScale(this.currentScale, this.currentScale,
                    this.getWidth() / 2f, this.getHeight() / 2f);

            this.setImageMatrix(this.matrix);
        }

        super.onDraw(canvas);
    }

    /**
     * 图片放大，缩小，平移等过程事件的监听
     * 
     * @see android.widget.ImageView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touchMode is reset so that turning zoom on again starts idle.
        if (!this.zoomEnabled) {
            this.touchMode = 0;
            return super.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // The flip test measures each move from midPoint, set here to the press point.
            this.savedMatrix.set(this.matrix);

            this.startPoint.set(event.getX(), event.getY());

            this.touchMode = 1;

            this.midPoint.set(event.getX(), event.getY());
            this.pressed = true;

            break;

        case MotionEvent.ACTION_UP:
            // A release with no flip and no second finger since the press counts as a click. It
            // goes to the stored listener, and the event is consumed here rather than by the
            // superclass.
            if (this.pressed) {
                if (this.clickListener != null) {
                    this.clickListener.onClick(this);
                }
                this.pressed = false;
                return true;
            }
            // 未触发点击时与多指抬起一样重置状态

        case MotionEvent.ACTION_POINTER_UP:

            this.pressed = false;
            this.touchMode = 0;
            break;

        case MotionEvent.ACTION_MOVE:

            if (this.touchMode == 1) {
                // The threshold is a fifth of the view width for mostly horizontal drags and a
                // fifth of the height otherwise. Example: in a 500-wide view, dx = -120 and dy =
                // 30 passes the limit of 100 and reports Left.
                float halfWidth = this.getWidth() / 5;

                float dx = event.getX() - this.midPoint.x;
                float dy = event.getY() - this.midPoint.y;

                Orientation o = null;

                // When |dx| equals |dy|, the vertical test is used.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx < -halfWidth) {
                        o = Orientation.Left;
                    } else if (dx > halfWidth) {
                        o = Orientation.Right;
                    }
                } else {
                    halfWidth = this.getHeight() / 5;

                    if (dy < -halfWidth) {
                        o = Orientation.Up;
                    } else if (dy > halfWidth) {
                        o = Orientation.Down;
                    }
                }

                if (o != null) {
                    this.pressed = false;

                    if (this.flipListener != null) {
                        this.flipListener.onFlipe(this, o);
                    }

                    // pressed is cleared so the coming UP gives no click, and touchMode is reset
                    // so the gesture reports only once.
                    this.touchMode = 0;
                    return true;
                }

            } else if (this.touchMode == 2 && this.matrix != null) {
                // To pan, the matrix follows the shift of the finger midpoint since the last move,
                // and that midpoint becomes the zoom pivot.
                float midX = (event.getX(0) + event.getX(1)) / 2;
                float midY = (event.getY(0) + event.getY(1)) / 2;

                this.matrix.postTranslate(midX - this.midPoint.x, midY
                        - this.midPoint.y);
                this.midPoint.set(midX, midY);
                this.savedMatrix.set(this.matrix);

                float currentDistance = (float) Math.sqrt((event.getX(0) - event.getX(1))
                        * (event.getX(0) - event.getX(1))
                        + (event.getY(0) - event.getY(1))
                        * (event.getY(0) - event.getY(1)));
                // No scale step is taken while the fingers are 10 px or closer.
                if (currentDistance > 10f) {
                    this.matrix.set(this.savedMatrix);

                    // The step is checked against the limits on the total scale, and past a limit
                    // it is cut to land exactly on it. Example: currentScale 3.5 and spacing 100
                    // to 140 give 4.9, above 4, so the step becomes 4/3.5 ≈ 1.14 and currentScale
                    // becomes 4.
                    float tempscale = this.currentScale * currentDistance
                            / this.lastDistance;
                    float scale = currentDistance / this.lastDistance;

                    if (tempscale > this.maxScale) {
                        scale = this.maxScale / this.currentScale;
                        this.currentScale = this.maxScale;
                    } else if (tempscale < this.minScale) {
                        scale = this.minScale / this.currentScale;
                        this.currentScale = this.minScale;

                    } else {
                        this.currentScale *= scale;
                    }

                    this.matrix.postScale(scale, scale, this.midPoint.x,
                            this.midPoint.y);

                    // The next move then scales relative to this spacing and matrix.
                    this.lastDistance = currentDistance;
                    this.savedMatrix.set(this.matrix);
                }
            }

            break;

        case MotionEvent.ACTION_POINTER_DOWN:

            // A second finger cancels the pending click. Two-finger mode starts only when the
            // fingers are more than 10 px apart; otherwise the mode stays as it was.
            this.pressed = false;
            this.lastDistance = (float) Math.sqrt((event.getX(0) - event.getX(1))
                    * (event.getX(0) - event.getX(1))
                    + (event.getY(0) - event.getY(1))
                    * (event.getY(0) - event.getY(1)));

            if (this.lastDistance > 10f) {
                this.savedMatrix.set(this.matrix);

                this.midPoint.set((event.getX(0) + event.getX(1)) / 2,
                        (event.getY(0) + event.getY(1)) / 2);

                this.touchMode = 2;
            }

            break;
        }

        // The matrix is applied after every handled event so that pan and zoom show on screen.
        this.setImageMatrix(this.matrix);

        return true;
    }

    /**
     * 为图片设置点击事件的监听
     * 
     * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
     */

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Kept here because onTouchEvent consumes releases itself and calls this listener
        // directly.
        this.clickListener = l;
    }
}
