package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;

/**
 * Clear button of the address input.
 */
class AddressWatcher extends ClearButtonWatcher {
	AddressWatcher(RealAddressActivity activity) {
		super(activity.findViewById(R.id.ib_clear_address));
	}
}
