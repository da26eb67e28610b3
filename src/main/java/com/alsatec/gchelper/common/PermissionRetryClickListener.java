/*
 * Click handler for the no-permission dialog shown by SubmitResponseHandler. It reaches the owning
 * fragment through that handler and asks it to join the group.
 */
package com.alsatec.gchelper.common;

import android.view.View;

class PermissionRetryClickListener implements View.OnClickListener {
    final SubmitResponseHandler handler;

    PermissionRetryClickListener(SubmitResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.fragment.joinGroup();
    }
}
