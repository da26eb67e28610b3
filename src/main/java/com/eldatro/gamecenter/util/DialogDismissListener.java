/*
 * Dismisses the dialog passed at construction whenever the attached view is clicked, and does
 * nothing else.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
    final Dialog dialog;
    DialogDismissListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.dialog.dismiss();
    }

}
