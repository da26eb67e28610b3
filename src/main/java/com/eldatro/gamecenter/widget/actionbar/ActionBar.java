package com.eldatro.gamecenter.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The app's own action bar: a horizontal bar with a left, a center and a right area. Screens add
 * their items into these areas and look them up again with findViewById.
 *
 * <p>The three areas are built in code and carry no ids, so findViewById only ever finds the
 * added items (for example R.id.mainTab_left is the avatar item, not the left area).
 */
public class ActionBar extends LinearLayout {

    private LinearLayout leftActionBar;
    private LinearLayout centerActionBar;
    private LinearLayout rightActionBar;

    public ActionBar(Context context) {
        super(context);
        init(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // left and right take what their items need, the center takes the rest
        leftActionBar = newArea(context, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(leftActionBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        centerActionBar = newArea(context, Gravity.CENTER);
        addView(centerActionBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        rightActionBar = newArea(context, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(rightActionBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
    }

    private static LinearLayout newArea(Context context, int gravity) {
        LinearLayout area = new LinearLayout(context);
        area.setOrientation(HORIZONTAL);
        area.setGravity(gravity);
        return area;
    }

    /** Adds an item after the items already in the area. */
    private static void addItem(LinearLayout area, View item) {
        if (item == null) {
            return;
        }
        // an item inflated without a parent has no layout params: keep its natural size
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
        area.addView(item);
    }

    public void addLeftActionItem(View item) {
        addItem(leftActionBar, item);
    }

    public void addCenterActionItem(View item) {
        addItem(centerActionBar, item);
    }

    public void addRightActionItem(View item) {
        addItem(rightActionBar, item);
    }

    public ViewGroup getCenterActionBar() {
        return centerActionBar;
    }

    public ViewGroup getRightActionBar() {
        return rightActionBar;
    }
}
