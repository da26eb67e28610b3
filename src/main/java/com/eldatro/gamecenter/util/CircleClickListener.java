/*
 * Click handler that first dismisses the popup it was built with, then shows a long toast with a
 * fixed text on the clicked view's context.
 */
package com.eldatro.gamecenter.util;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

final class CircleClickListener implements View.OnClickListener {

	final PopupWindow popup;
	
	CircleClickListener(PopupWindow popup){
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		this.popup.dismiss();
		Toast.makeText(v.getContext(), "open_cicle",
				Toast.LENGTH_LONG).show();
	}
	
}
