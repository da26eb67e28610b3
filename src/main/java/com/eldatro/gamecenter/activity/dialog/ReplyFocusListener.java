/*
 * Hides the emotion panel each time the reply input field gains focus; losing focus changes
 * nothing.
 */
package com.eldatro.gamecenter.activity.dialog;

import android.view.View;

class ReplyFocusListener implements View.OnFocusChangeListener{
	final ReplyDialog dialog;
	
	ReplyFocusListener(ReplyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) dialog.toggleEmotionPanel(false);
	}
}
