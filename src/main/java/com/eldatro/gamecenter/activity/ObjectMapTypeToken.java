/*
 * Gson type token for Map<String, Object>; subclassing TypeToken lets getType() keep both type
 * arguments at runtime.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ObjectMapTypeToken extends TypeToken<Map<String, Object>> {
    final EditPostActivity activity;

    ObjectMapTypeToken(EditPostActivity activity) {
        this.activity = activity;
    }
}
