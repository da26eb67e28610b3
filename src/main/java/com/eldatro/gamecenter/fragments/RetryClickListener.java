/*
 * Dialog retry action that asks the reply fragment to join the group, passing along the reply text
 * held by the submit handler that raised the dialog.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final ReplySubmitResponseHandler handler;

    RetryClickListener(ReplySubmitResponseHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onClick(View v) {

        handler.fragment.joinGroup(handler.content);
    }
}
