/*
 * Gson TypeToken for plain String results, holding the SwitchLoginService passed at construction.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;

class StringTypeToken extends TypeToken<String>{
	final SwitchLoginService loginService;

	StringTypeToken(SwitchLoginService loginService) {
		super();
		this.loginService = loginService;
	}
}
