/*
 * Handles a tap on an ad's close control by hiding the view two levels above the tapped view.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 广告关闭的事件响应
 */
class AdCloseClickListener implements View.OnClickListener {
	final AdAdapter adAdapter;

	AdCloseClickListener(AdAdapter adAdapter) {
		this.adAdapter = adAdapter;
	}

	@Override
	public void onClick(View v) {
		((View) ((View) v.getParent()).getParent()).setVisibility(View.GONE);
		View container = (View)((View) ((View) v.getParent()).getParent()).getParent();
		// The view one level higher is hidden too, but only when it is a LinearLayout.
		if (container != null && container instanceof LinearLayout) {
			View parent = (View)(((View) ((View) v.getParent()).getParent()).getParent());
			parent.setVisibility(View.GONE);
		}
	}
};
