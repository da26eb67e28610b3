/*
 * On every draw, resizes the layers of a LayerDrawable progress drawable. The layer with id safe
 * is set to span the current progress fraction of the drawable width. The layer with id px sits
 * one pixel inside safe on both sides, or follows the progress on its own when safe is absent.
 * setProgress invalidates, so each progress change leads to a recomputation.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.eldatro.gamecenter.R;

public class SaundProgressBar extends ProgressBar {

    public SaundProgressBar(Context context) {
        super(context);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Bounds are updated just before the superclass draws, so the layers match the current
        // progress.
        updateLayers();
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    private float progressFraction(int progress) {
        // A max of 0 or less yields 0 instead of dividing by zero.
        return (getMax() > 0) ? ((float) progress / (float) getMax()) : 0.0f;
    }


    private void updateLayers() {
        Drawable d = getProgressDrawable();
        // Any other drawable type is drawn by the default ProgressBar code, with no changes.
        if (d == null || !(d instanceof LayerDrawable))
            return;

        LayerDrawable layers = (LayerDrawable) d;
        float progress = progressFraction(getProgress());
        Drawable safeDrawable = layers.findDrawableByLayerId(R.id.safe);
        int width = layers.getBounds().right - layers.getBounds().left;
        if (safeDrawable != null) {
            Rect r = safeDrawable.getBounds();
            // Rounds to the nearest pixel. At width 200 and progress 30 of 100, 0.3 * 200 + 0.5 =
            // 60.5 truncates to 60, so right = left + 60.
            r.right = r.left + (int) (width * progress + 0.5f);
            safeDrawable.setBounds(r);
        }
        Drawable px = layers.findDrawableByLayerId(R.id.px);
        if (px != null) {
            if (safeDrawable != null) {
                // copyBounds gives a separate Rect, so the inset below leaves safe's bounds
                // unchanged.
                Rect r = safeDrawable.copyBounds();
                int left = r.left;
                int right = r.right;
                // Left moves in only if it stays at or below right, and right moves in only if
                // positive. For example, (0, 60) becomes (1, 59).
                left = (left + 1 > right) ? left : left + 1;
                right = (right > 0) ? right - 1 : right;
                r.left = left;
                r.right = right;
                px.setBounds(r);
            }
            else {
                Rect r = px.getBounds();
                r.right = (int) (progress * width + 0.5f) + r.left;
                px.setBounds(r);
            }
        }
    }

}
