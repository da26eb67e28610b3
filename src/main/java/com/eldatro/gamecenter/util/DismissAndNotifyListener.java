/*
 * Dismisses the dialog, then notifies the listener with the clicked view when one is set. A null
 * listener reduces this to a plain dismiss.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DismissAndNotifyListener implements View.OnClickListener
{
    final Dialog dialog;
    final View.OnClickListener listener;
    DismissAndNotifyListener(Dialog dialog, View.OnClickListener listener)
    {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
        if (this.listener != null)
        {
            this.listener.onClick(v);
        }
    }

}
