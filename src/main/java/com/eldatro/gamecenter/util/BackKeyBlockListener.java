/*
 * Consumes the back key so that it cannot close the dialog. Every other key returns false and
 * keeps its default handling.
 */
package com.eldatro.gamecenter.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlockListener implements DialogInterface.OnKeyListener
{
    BackKeyBlockListener()
    {}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return false;
    }
}
