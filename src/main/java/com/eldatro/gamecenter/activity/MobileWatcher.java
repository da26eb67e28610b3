package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;

/**
 * Clear button of the mobile number input.
 */
class MobileWatcher extends ClearButtonWatcher {
	MobileWatcher(RealAddressActivity activity) {
		super(activity.findViewById(R.id.ib_clear_mobile));
	}
}
