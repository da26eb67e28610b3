/*
 * Captures the Threads type as a Gson TypeToken, storing the GCWakefulService given at
 * construction.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.Threads;

class ThreadsTypeToken extends TypeToken<Threads> {

	final GCWakefulService service;

	ThreadsTypeToken(GCWakefulService service) {
		super();
		this.service = service;
	}

}
