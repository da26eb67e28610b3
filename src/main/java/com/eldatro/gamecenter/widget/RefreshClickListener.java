package com.eldatro.gamecenter.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final BrowserContentView contentView;
	
	RefreshClickListener(BrowserContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onClick(View v) {
		contentView.share();
	}

}
