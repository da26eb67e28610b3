/*
 * Enforces a maximum length on the reply field while the user types. After each change that pushes
 * the text over the limit, it removes the characters just inserted before the cursor, moves the
 * cursor back and shows a too-long toast.
 */
package com.alsatec.gchelper.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

class TextLimitWatcher implements TextWatcher {
    final int maxLength;
    final CommonReplyFragment fragment;

    TextLimitWatcher(CommonReplyFragment fragment) {
        this.fragment = fragment;
        // The limit is read from resources once, when the watcher is created.
        maxLength = this.fragment.getResources().getInteger(R.integer.comment_length_limit);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole field's length is checked, not the size of this change.
        if (fragment.editText.length() > maxLength) {
            // The newly inserted text ends at the cursor, so deleting from selectionStart - count
            // up to selectionStart removes exactly it. With a limit of 140, pasting 5 characters
            // at the end of 138 gives cursor 143, and positions 138 to 143 are deleted, leaving
            // 138 characters. setText fires this watcher again, but the length is then within the
            // limit, so that second call changes nothing.
            int selectionStart = fragment.editText.getSelectionStart();
            fragment.editText.setText(fragment.editText.getText().delete(
                    (selectionStart - count), selectionStart));
            // When the cursor was at or past the limit it goes to the end of the text. Otherwise
            // it goes back to where the insertion began: pasting 5 characters at position 10
            // leaves the cursor at 10.
            selectionStart = selectionStart >= maxLength ? fragment.editText
                    .getText().length() : selectionStart - count;
            fragment.editText.setSelection(selectionStart);
            // The toast uses the application context rather than the activity.
            ToastUtil
                    .toastMessageWithId(fragment.getActivity().getApplicationContext(),
                            R.string.reply_too_long);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
