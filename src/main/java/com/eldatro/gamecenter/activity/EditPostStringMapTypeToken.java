package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures the generic type Map<String, String> for Gson; the activity argument is not used.
 */
class EditPostStringMapTypeToken extends TypeToken<Map<String, String>> {

		EditPostStringMapTypeToken(EditPostActivity editPostActivity) {
			super();
		}

	}
