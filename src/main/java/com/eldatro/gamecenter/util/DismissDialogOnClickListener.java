/*
 * Dismisses the dialog given at construction when the attached view is clicked, and does nothing
 * more.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogOnClickListener implements View.OnClickListener
{
    final Dialog dialog;
    DismissDialogOnClickListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }

}
