/*
 * Exits the app when a dialog button is clicked, passing the activity given at construction and
 * the clicked dialog to DialogUtil.exitApp. It ignores which button was pressed.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityDialogClickListener implements DialogInterface.OnClickListener
{
    final Activity context;
    ActivityDialogClickListener(Activity context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        DialogUtil.exitApp(this.context, dialog);
    }
}
