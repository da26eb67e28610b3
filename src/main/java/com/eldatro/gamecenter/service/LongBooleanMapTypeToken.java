/*
 * Captures the generic Map<Long, Boolean> type, which erasure would otherwise lose, as a Gson
 * TypeToken.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LongBooleanMapTypeToken extends TypeToken<Map<Long, Boolean>> {
	final GCWakefulService service;

	LongBooleanMapTypeToken(GCWakefulService service) {
		super();
		this.service = service;
	}

}
