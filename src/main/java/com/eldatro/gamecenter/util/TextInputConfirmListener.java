/*
 * Dismisses the dialog and, when there is a listener, passes it the typed text as a tag on the
 * clicked view. Without a listener, the text is not read.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

final class TextInputConfirmListener implements View.OnClickListener
{
    final Dialog dialog;
    final View.OnClickListener listener;
    final EditText input;

    TextInputConfirmListener(Dialog dialog, View.OnClickListener listener,
            EditText input)
    {
        this.dialog = dialog;
        this.listener = listener;
        this.input = input;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        if (listener != null)
        {
            String content = input.getText().toString();
            // Empty text is replaced by the no_persona_id string resource, so the listener always
            // receives a tag that is not empty.
            if (StringUtil.isEmptyOrNull(content))
            {
                v.setTag(AppContent.getInstance().getResources()
                                            .getString(R.string.no_persona_id));
            }
            else
            {
                v.setTag(content);
            }
            listener.onClick(v);
        }
    }
}
