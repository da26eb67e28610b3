/*
 * Runs the listener and then dismisses the dialog. Both happen only when a listener is set, so a
 * null listener leaves the dialog open and the click does nothing.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class ChainAndDismissListener implements View.OnClickListener
{
    final View.OnClickListener listener;
    final Dialog          dialog;
    ChainAndDismissListener(View.OnClickListener listener, Dialog dialog)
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
