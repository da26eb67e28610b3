/*
 * Dismisses the dialog before forwarding the click to the listener, if one is set. With a null
 * listener, the click only closes the dialog.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DismissAndDelegateListener implements View.OnClickListener
{
    final Dialog dialog;
    final View.OnClickListener listener;
    DismissAndDelegateListener(Dialog dialog, View.OnClickListener listener)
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
