/*
 * Captures the ThreadReplies type as a Gson TypeToken, storing the GCWakefulService given at
 * construction.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.ThreadReplies;

class ThreadRepliesTypeToken extends TypeToken<ThreadReplies> {
	final GCWakefulService service;

	ThreadRepliesTypeToken(GCWakefulService service) {
		super();
		this.service = service;
	}

}
