/*
 * Click handler whose only action is to dismiss the popup window it was constructed with.
 */
package com.eldatro.gamecenter.util;

import android.view.View;
import android.widget.PopupWindow;

final class DismissClickListener implements View.OnClickListener {

	final PopupWindow popup;
	
	DismissClickListener(PopupWindow popup){
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		this.popup.dismiss();
	}
	
}
