/*
 * Draws the NetImageView content clipped to a rounded rectangle, then strokes a border along the
 * same outline. The border width and corner radius both start at -1, and a negative value means
 * onDraw derives them from the view size on each draw. The setters store new values and
 * invalidate, so the next onDraw recomputes the geometry.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 定义圆角图片的类
 * 需要在java代码中设置圆角值，否则使用默认值
 */
public class RoundImageView extends NetImageView {
    private RectF rect;
    /**
     * Any negative value, including this initial -1, selects the size-based default in onDraw.
     */
    private int borderWidth = -1;
    private int borderColor;
    private int roundWidth = -1;
    private Path path;
    private Paint paint;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public RoundImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        if (Build.VERSION.SDK_INT >= 11) {
            // Renders this view in software on API 11 and newer, where layer types exist.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        //默认值
        borderColor = Color.WHITE;
        // 获得屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // 初始化画笔
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth);
        // SRC mode makes the border stroke replace the pixels under it instead of blending with
        // them.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        paint.setXfermode(xfermode);
        rect = new RectF();
        path = new Path();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        paint.setColor(this.borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100 by 60 view the default is (100 + 60) * 0.02 = 3.2 px, and the default corner
        // radius is then 6.4 px.
        float boW = borderWidth >= 0 ? borderWidth : (getWidth() + getHeight()) * 0.02f;// 默认为宽高之和的2%
        paint.setStrokeWidth(boW);
        float rW = roundWidth >= 0 ? roundWidth : boW * 2;
        path.reset();
        // With a 3.2 px stroke on a 100 by 60 view the rect becomes (1.6, 1.6, 98.4, 58.4).
        rect.set(0.0f + boW / 2.0f, 0.0f + boW / 2.0f, this.getWidth() - boW / 2.0f, this.getHeight() - boW / 2.0f);// 减去宽度的一半是为了让整个圆角矩形都可见，否则四边上边框各一半宽度将看不见
        path.addRoundRect(rect, rW, rW, Path.Direction.CCW);
        // 剪切画布
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);// 画图片，有边框的部分被剪切掉了
        // 绘制完毕，恢复画布然后画出边框
        canvas.restore();
        canvas.drawRoundRect(rect, rW, rW, paint);
    }

}
