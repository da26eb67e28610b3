/*
 * Dismisses the dialog whose button was clicked, whichever button it was.
 */
package com.eldatro.gamecenter.util;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
    DismissDialogListener()
    {}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
