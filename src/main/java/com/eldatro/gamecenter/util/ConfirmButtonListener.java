/*
 * When a listener is set, clicks the dialog's confirm view, which runs whatever click listener
 * that view has. The stored listener is only checked for null and is never called. The dialog is
 * then dismissed in either case.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

import com.eldatro.gamecenter.R;

final class ConfirmButtonListener implements View.OnClickListener
{
    final View.OnClickListener listener;
    final Dialog          dialog;
    ConfirmButtonListener(View.OnClickListener listener, Dialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (this.listener != null)
        {
            this.dialog.findViewById(R.id.confirm).performClick();
        }
        this.dialog.dismiss();
    }

}
