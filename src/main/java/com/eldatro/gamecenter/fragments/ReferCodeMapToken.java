/*
 * A Gson TypeToken that captures Map<String, String>, the shape ReferCodeLoadHandler casts its
 * parsed result to.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ReferCodeMapToken extends TypeToken<Map<String, String>> {
	final ActivationCodeFragment fragment;
	
	ReferCodeMapToken(ActivationCodeFragment fragment) {
		this.fragment = fragment;
	}
}
