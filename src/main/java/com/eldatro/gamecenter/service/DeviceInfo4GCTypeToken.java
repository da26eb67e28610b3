/*
 * Subclasses Gson's TypeToken so getType() yields DeviceInfo4GC for parsing, holding the
 * GCWakefulService it was built with.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.DeviceInfo4GC;

class DeviceInfo4GCTypeToken extends TypeToken<DeviceInfo4GC> {

	final GCWakefulService service;

	DeviceInfo4GCTypeToken(GCWakefulService service) {
		super();
		this.service = service;
	}
}
