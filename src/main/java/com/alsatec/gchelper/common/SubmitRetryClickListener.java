/*
 * Click handler for the no-permission dialog from ReplySubmitResponseHandler. It asks that
 * handler's fragment to join the group.
 */
package com.alsatec.gchelper.common;

import android.view.View;

class SubmitRetryClickListener implements View.OnClickListener {
    final ReplySubmitResponseHandler handler;

    SubmitRetryClickListener(ReplySubmitResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.fragment.joinGroup();
    }
}
