/*
 * Dialog button listener that retries joining the group, passing along the reply text so it can be
 * sent once the user is a member.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

class JoinGroupRetryListener implements View.OnClickListener {
    final ReplyResponseHandler handler;
    JoinGroupRetryListener(ReplyResponseHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onClick(View view) {
        handler.holder.joinGroup(handler.content);
    }
}
