/*
 * Gives Gson the PushNotificationItems type through a TypeToken subclass, storing the
 * GCWakefulService passed in.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.PushNotificationItems;

class PushNotificationItemsTypeToken extends
		TypeToken<PushNotificationItems> {

	final GCWakefulService service;

	PushNotificationItemsTypeToken(
			GCWakefulService service) {
		super();
		this.service = service;
	}

}
