package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;

/**
 * Clear button of the real name input.
 */
class RealNameWatcher extends ClearButtonWatcher {
	RealNameWatcher(RealAddressActivity activity) {
		super(activity.findViewById(R.id.ib_clear_name));
	}
}
