/*
 * Click listener that reaches the editing activity through the save handler it holds and calls
 * joinGroup on click.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class EditPostRetryClickListener implements View.OnClickListener {
		final EditPostSaveHandler saveHandler;

		EditPostRetryClickListener(EditPostSaveHandler editPostSaveHandler) {
			saveHandler = editPostSaveHandler;
		}

		@Override
		public void onClick(View v) {
			saveHandler.activity.joinGroup();
		}

	}
