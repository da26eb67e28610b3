/*
 * Gson type token that captures Map<String, String>, keeping the generic type through erasure.
 * This is the type SubmitResponseHandler casts its parsed bodies to. The fragment field only holds
 * the owner.
 */
package com.alsatec.gchelper.common;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    final CommonReplyFragment fragment;

    StringMapTypeToken(CommonReplyFragment fragment) {
        this.fragment = fragment;
    }
}
