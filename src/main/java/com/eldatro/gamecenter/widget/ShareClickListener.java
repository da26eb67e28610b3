/*
 * Turns a click on any view it is attached to into a share call on the stored BrowserContentView.
 */
package com.eldatro.gamecenter.widget;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final BrowserContentView contentView;
	
	ShareClickListener(BrowserContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v) {
		contentView.share();
	}

}
