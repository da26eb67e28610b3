/*
 * Captures Map<String, String> as a runtime type so Gson can parse a JSON object into string
 * pairs.
 */
package com.alsatec.gchelper.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
	final HandbookPagerCommentsFragment fragment;

	MapTypeToken(HandbookPagerCommentsFragment fragment) {
		this.fragment = fragment;
	}

}
