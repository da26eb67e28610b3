/*
 * Enforces PostsActivity's title length limit, which is read once from the post_title_max_length
 * integer resource. After each change it checks the length of the title. When the title is over
 * the limit, it removes the characters just inserted, moves the cursor back and shows the
 * title-length toast.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

class TitleLengthWatcher implements TextWatcher {
    final PostsActivity activity;
    final int maxLength;

    TitleLengthWatcher(PostsActivity activity) {
        this.activity = activity;
        maxLength = this.activity.getResources().getInteger(
                R.integer.post_title_max_length);
    }

    public void afterTextChanged(Editable s) {
        
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Over the limit: remove the characters just typed before the cursor
        if (activity.titleEditText.length() > maxLength) {
            int editStart = activity.titleEditText
                    .getSelectionStart();
            // setText fires this watcher again, and the nested call stops at the length check once
            // the title is back within the limit.
            activity.titleEditText.setText(activity.titleEditText
                    .getText().delete(editStart - count, editStart));
            int len;
            // Example with limit 20: typing 2 characters that leave the cursor at 8 gives len 6,
            // the insertion point, while a cursor at 22 sends it to the end of the trimmed title.
            if (editStart < maxLength) {
                len = editStart - count;
            } else {
                len = activity.titleEditText
                        .getText().length();
            }
            activity.titleEditText.setSelection(len);
            ToastUtil.toastMessageWithId(activity.getApplicationContext(),
                    R.string.toast_max_title_length_supported);
        }
    }
}
