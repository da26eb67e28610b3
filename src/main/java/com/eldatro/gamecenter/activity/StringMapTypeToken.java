/*
 * Gson type token for Map<String, String>; subclassing TypeToken lets getType() keep both type
 * arguments at runtime.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    final PostsActivity activity;

    StringMapTypeToken(PostsActivity activity) {
        this.activity = activity;
    }
}
