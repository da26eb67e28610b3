/*
 * Closes the dialog and then forwards the clicked view to the optional listener. Because of this
 * order, the listener always sees the dialog already dismissed.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DismissAndForwardClickListener implements View.OnClickListener
{
    final Dialog dialog;
    final View.OnClickListener listener;
    DismissAndForwardClickListener(Dialog dialog, View.OnClickListener listener)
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
