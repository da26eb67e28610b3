package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup menu built from a layout. The caller looks up the items with findViewById, sets their
 * click listeners and shows the menu at or below an anchor view.
 */
public class PopupMenu extends PopupWindow {

    /**
     * @param layoutId the layout inflated as the menu's content
     */
    public PopupMenu(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // a background is needed for touches outside the menu and the back key to dismiss it
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Finds a view in the menu's content. */
    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    /** Shows the menu as a drop-down below the anchor. */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        showAsDropDown(anchor);
    }

    /**
     * Shows the menu over the anchor.
     *
     * @param anchor the view the menu is placed on
     * @param offsetDp vertical distance in dp from the anchor's top (atTop) or bottom edge
     * @param atTop true: the menu hangs from the anchor's top edge, so it covers the top of the
     *            anchor (a list under the action bar); false: it drops down below the anchor
     */
    public void show(View anchor, int offsetDp, boolean atTop) {
        // a second tap on the same trigger closes the menu
        if (isShowing()) {
            dismiss();
            return;
        }
        int offset = (int) (offsetDp
                * anchor.getResources().getDisplayMetrics().density + 0.5f);
        if (atTop) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0],
                    location[1] + offset);
        } else {
            showAsDropDown(anchor, 0, offset);
        }
    }
}
