/*
 * Focus listener for the post editor that calls the activity's toggleEmotionPanel(false) when a
 * view gains focus; losing focus does nothing.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class EditPostFocusListenerAlt implements View.OnFocusChangeListener {
		final EditPostActivity activity;

		EditPostFocusListenerAlt(EditPostActivity editPostActivity) {
			super();
			activity = editPostActivity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				activity.toggleEmotionPanel(false);
			}
		}

	}
