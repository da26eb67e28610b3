/*
 * Caps the title field at a length read from an integer resource when the watcher is built, and
 * marks the content modified on every change.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.util.ToastUtil;

class TitleLengthWatcher2 implements TextWatcher {
		final EditPostActivity activity;
		final int maxLength;

		TitleLengthWatcher2(EditPostActivity editPostActivity) {
			super();
			activity = editPostActivity;
			maxLength = activity.getResources().getInteger(2131361797);
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			activity.contentModified = true;
			int len = activity.titleEdit.length();
			if (len > maxLength) {
				// drop the just typed characters that exceed the limit
				int selectionEnd = activity.titleEdit.getSelectionStart();
				activity.titleEdit.setText(activity.titleEdit.getText().delete(selectionEnd - count, selectionEnd));
				// A cursor still before the cap moves back by count; otherwise it goes to the end
				// of the shortened text, which is 19 in the example.
				if (selectionEnd < maxLength)
					selectionEnd -= count;
				else
					selectionEnd = activity.titleEdit.getText().length();
				activity.titleEdit.setSelection(selectionEnd);
				ToastUtil.toastMessageWithId(activity.getApplicationContext(), 2131427801);

			}
		}

	}
