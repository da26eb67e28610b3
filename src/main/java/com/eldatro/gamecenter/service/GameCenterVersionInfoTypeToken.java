/*
 * Captures the GameCenterVersionInfo type through a Gson TypeToken for JSON parsing, keeping the
 * creating GCWakefulService.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;

class GameCenterVersionInfoTypeToken extends TypeToken<GameCenterVersionInfo> {

	final GCWakefulService service;

	GameCenterVersionInfoTypeToken(GCWakefulService service) {
		super();
		this.service = service;
	}

}
