/*
 * Checks the number typed into the giftNum field before closing the dialog. A valid number is
 * stored as an Integer tag on the clicked view for the listener to read. A bad entry shows a toast
 * and leaves the dialog open.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.eldatro.gamecenter.R;

final class NumberInputConfirmListener implements View.OnClickListener
{
    final Dialog      dialog;
    final int         maxValue;
    final Activity    activity;
    final View.OnClickListener listener;
    NumberInputConfirmListener(Dialog dialog, int max, Activity activity, View.OnClickListener listener)
    {
        this.dialog = dialog;
        this.maxValue = max;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        String value = ((EditText) this.dialog.findViewById(R.id.giftNum)).getEditableText()
                                                                          .toString();
        // An empty field skips the check entirely. The dialog still closes and the listener runs
        // without this code setting a tag.
        if (!StringUtil.isEmptyOrNull(value))
        {
            try
            {
                int giftNum = Integer.valueOf(value);
                // Only values from 1 through maxValue are accepted. With a max of 5, "3" sets tag
                // 3, while "0", "6", "abc" and a number too large for an int all show the toast
                // and return.
                if (giftNum < 1 || giftNum > this.maxValue)
                {
                    ToastUtil.toastMessageWithId(this.activity,
                                                 R.string.toast_out_of_balance);
                    return;
                }
                else
                {
                    v.setTag(giftNum);
                }
            }
            catch (NumberFormatException e)
            {
                ToastUtil.toastMessageWithId(this.activity,
                                             R.string.toast_out_of_balance);
                return;
            }
        }
        this.dialog.dismiss();
        if (this.listener != null)
        {
            this.listener.onClick(v);
        }
    }
}
