/*
 * Calls the listener with the clicked view and then dismisses the dialog. With a null listener
 * neither happens, so the dialog stays open.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class ForwardAndDismissListener implements View.OnClickListener
{
    final View.OnClickListener listener;
    final Dialog          dialog;
    ForwardAndDismissListener(View.OnClickListener listener, Dialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (this.listener != null)
        {
            this.listener.onClick(v);
            this.dialog.dismiss();
        }
    }

}
