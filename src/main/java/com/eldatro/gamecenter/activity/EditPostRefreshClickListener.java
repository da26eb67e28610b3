package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Shared by any view it is set on; the clicked view is not inspected.
 */
class EditPostRefreshClickListener implements View.OnClickListener {
		final EditPostActivity activity;

		EditPostRefreshClickListener(EditPostActivity editPostActivity) {
			super();
			activity = editPostActivity;
		}

		@Override
		public void onClick(View arg0) {
			activity.toggleEmotionPanel(false);
		}

	}
