/*
 * Click listener for the post title that passes false to the activity's toggleEmotionPanel on
 * every click.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class EditPostTitleClickListener implements View.OnClickListener {
		final EditPostActivity activity;

		EditPostTitleClickListener(EditPostActivity editPostActivity) {
			super();
			activity = editPostActivity;
		}

		@Override
		public void onClick(View arg0) {
			activity.toggleEmotionPanel(false);
		}

	}
