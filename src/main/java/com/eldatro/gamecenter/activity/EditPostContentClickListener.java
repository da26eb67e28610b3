/*
 * Click listener for the post editor that passes false to the activity's toggleEmotionPanel on
 * every click.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class EditPostContentClickListener implements View.OnClickListener {
		final EditPostActivity activity;

		EditPostContentClickListener(EditPostActivity editPostActivity) {
			super();
			activity = editPostActivity;
		}

		@Override
		public void onClick(View v) {
			activity.toggleEmotionPanel(false);
		}

	}
