/*
 * On click, reads the trimmed text of the feedback_contact field and passes it to the activity's
 * submitFeedback.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldatro.gamecenter.R;

class FeedbackSubmitClickListener implements View.OnClickListener {
		final FeedbackActivity activity;

		FeedbackSubmitClickListener(FeedbackActivity feedbackactivity) {
			activity = feedbackactivity;
		}

		@Override
		public void onClick(View v) {
			EditText contentEditText = (EditText) activity.findViewById(R.id.feedback_contact);
			Editable contentEditable = contentEditText.getEditableText();
			String content = contentEditable.toString().trim();

			// Lengths of 600 or more are refused with a toast and nothing is sent; 599 characters,
			// or an empty string, still go through.
			if (content.length() >= 600) {
				Toast.makeText(activity, 2131427809, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.submitFeedback(content);
		}

	}
