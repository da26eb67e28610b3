/*
 * Gson type token for Map<String, Boolean>; subclassing TypeToken lets getType() keep both type
 * arguments at runtime.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class BooleanMapTypeToken extends TypeToken<Map<String, Boolean>> {
    final WebBrowserActivity activity;
    
    BooleanMapTypeToken(WebBrowserActivity activity) {
        this.activity = activity;
    }
}
