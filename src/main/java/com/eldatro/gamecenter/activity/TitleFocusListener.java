/*
 * Calls toggleEmotionPanel(false) on PostsActivity when the view gains focus; losing focus does
 * nothing.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener {
    final PostsActivity activity;

    TitleFocusListener(PostsActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.toggleEmotionPanel(false);
        }
    }
}
