/*
 * Subclassing Gson's TypeToken keeps the generic type List of UserGroup available at runtime, so
 * getType can describe the group-join response.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

class UserGroupListTypeToken extends TypeToken<List<UserGroup>> {
    final TopicReplyHolder holder;
    UserGroupListTypeToken(TopicReplyHolder holder) {
        this.holder = holder;
    }
}
