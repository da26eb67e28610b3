/*
 * Hides the fragment's emotion panel when the reply field gains focus. Losing focus leaves the
 * panel as it is.
 */
package com.alsatec.gchelper.common;

import android.view.View;

class ReplyFocusListener implements View.OnFocusChangeListener {
    final CommonReplyFragment fragment;

    ReplyFocusListener(CommonReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.toggleEmotionPanel(false);
        }
    }
}
