/*
 * Captures the RssMessages type as a Gson TypeToken, storing the GCWakefulService that created it.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.RssMessages;

class RssMessagesTypeToken extends TypeToken<RssMessages> {
	final GCWakefulService service;

	RssMessagesTypeToken(GCWakefulService service) {
		super();
		this.service = service;
	}
}
