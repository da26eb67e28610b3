/*
 * Dismisses the stored dialog on a click of the attached view. The clicked view is not used.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener
{
    final Dialog dialog;
    DismissOnClickListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }

}
