/*
 * Enforces PostsActivity's content length limit, which is read once from the
 * post_content_max_length integer resource. After each change it checks the length of the edit
 * text. When the text is over the limit, it cuts out the characters just inserted, moves the
 * cursor back and shows a toast.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

class ContentLengthWatcher implements TextWatcher {
    final PostsActivity activity;
    final int maxLength;

    ContentLengthWatcher(PostsActivity activity) {
        this.activity = activity;
        maxLength = this.activity.getResources().getInteger(
                R.integer.post_content_max_length);
    }

    public void afterTextChanged(android.text.Editable s) {
        
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Over the limit: remove the characters just typed before the cursor
        if (activity.contentEditText.length() > maxLength) {
            int editStart = activity.contentEditText
                    .getSelectionStart();
            // setText fires this watcher again, and the nested call stops at the length check once
            // the text is back within the limit.
            activity.contentEditText.setText(activity.contentEditText
                    .getText().delete(editStart - count, editStart));
            int len;
            // Example with limit 10: typing 3 characters that leave the cursor at 5 gives len 2,
            // the insertion point, while a cursor at 12 sends it to the end of the trimmed text.
            if (editStart < maxLength) {
                len = editStart - count;
            } else {
                len = activity.contentEditText
                        .getText().length();
            }
            activity.contentEditText.setSelection(len);
            // The application context is used for the toast rather than the activity.
            ToastUtil.toastMessageWithId(activity.getApplicationContext(),
                    R.string.toast_max_content_length_supported);
        }
    }
}
