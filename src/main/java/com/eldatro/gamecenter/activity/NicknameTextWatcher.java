/*
 * Enforces the maximum length of the mood text field. After each change that leaves the text
 * longer than the limit resource, it deletes the characters just inserted before the cursor and
 * puts the cursor back. It also shows an out-of-range toast, at most once every five seconds.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

class NicknameTextWatcher implements TextWatcher {
    final MyProfilActivity activity;

    // Prevent shows toast too frequently
    private long lastToastTime;

    NicknameTextWatcher(MyProfilActivity activity)    {
        this.activity = activity;
        this.lastToastTime = 0;
    }

    @Override
    public void afterTextChanged(Editable editable)   {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)   {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)   {
        if (activity.moodEdit.getEditableText().toString().length()
                > activity.getResources().getInteger(R.integer.profile_mood_max_length)) {
            // A cursor at 0 means nothing sits before it to remove, so the over-long text is left
            // as is.
            int cursorIndex = activity.moodEdit.getSelectionStart();
            if (cursorIndex > 0) {
                // Deletes the count characters this change inserted, which end at the cursor; e.g.
                // pasting 3 characters that leave the cursor at 10 removes the range 7 to 10.
                // setText calls this watcher again, and it only deletes more if the text is still
                // over the limit.
                activity.moodEdit.setText(activity.moodEdit.getText().delete(cursorIndex - count, cursorIndex));
                // Clamps the new cursor to the text length so setSelection never gets an index
                // past the end.
                cursorIndex = cursorIndex - count <= activity.moodEdit.getText().length() ? cursorIndex - count
                        : activity.moodEdit.getText().length();
                activity.moodEdit.setSelection(cursorIndex);
                if (shouldShowToast())   {
                    ToastUtil.toastMessageWithId(activity.moodEdit.getContext(), R.string.alertMoodOutOfRange);
                }
            }
        }
    }

    private boolean shouldShowToast()   {
        boolean should;

        if (lastToastTime == 0)	{
            lastToastTime = System.currentTimeMillis();
            should = true;
        }
        else	{
            // After the first toast, another one is allowed only once 5000 ms have passed since
            // the last shown toast. A suppressed call does not move the timer.
            should = (System.currentTimeMillis() - lastToastTime) >= 5000;
            if (should)	{
                lastToastTime = System.currentTimeMillis();
            }
        }

        return should;
    }
}
