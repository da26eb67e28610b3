/*
 * A Gson type token for Recommendations: subclassing TypeToken lets Gson read the generic type
 * argument at runtime.
 */
package com.alsatec.gchelper.fragment;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Recommendations;

class RecommendationsTypeToken extends TypeToken<Recommendations> {
	RecommendationsTypeToken(RecommendationsFragment fragment){
		this.fragment=fragment;
	}

	final RecommendationsFragment fragment;
}
