/*
 * Gson type token for List<UserGroup>; subclassing TypeToken lets getType() keep the element type
 * at runtime for parsing.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

class UserGroupListTypeToken extends TypeToken<List<UserGroup>> {
    final WebBrowserActivity activity;
    
    UserGroupListTypeToken(WebBrowserActivity activity) {
        this.activity = activity;
    }
}
