/*
 * Applies the post content length limit from post_content_max_length to EditPostActivity's content
 * field. When the text grows past the limit, it removes the characters just typed, moves the
 * cursor back and shows a toast. Every text change sets hasPhotoSelected to true, whether or not
 * the length check then trims anything.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

class EditContentLengthWatcher implements TextWatcher {
    final EditPostActivity activity;
    final int maxLength;

    EditContentLengthWatcher(EditPostActivity activity) {
        this.activity = activity;
        maxLength = this.activity.getResources().getInteger(
                R.integer.post_content_max_length);
    }

    public void afterTextChanged(Editable s) {
        
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This is set before the length check, so it also happens for changes that stay within the
        // limit.
        activity.hasPhotoSelected = true;
        // Over the limit: remove the characters just typed before the cursor
        if (activity.contentEdit.length() > maxLength) {
            int editStart = activity.contentEdit.getSelectionStart();
            // Deleting from editStart minus count up to editStart removes the newly typed span,
            // assuming the cursor sits right after it; setText then runs this watcher again.
            activity.contentEdit.setText(activity.contentEdit.getText()
                    .delete(editStart - count, editStart));
            int len;
            // Example with limit 10: typing 3 characters at the end leaves the cursor at 12, so
            // the text is cut back to 9 characters and the cursor goes to 9, its end.
            if (editStart < maxLength) {
                len = editStart - count;
            } else {
                len = activity.contentEdit.getText().length();
            }
            activity.contentEdit.setSelection(len);
            ToastUtil.toastMessageWithId(activity.getApplicationContext(),
                    R.string.toast_max_content_length_supported);
        }
    }

}
