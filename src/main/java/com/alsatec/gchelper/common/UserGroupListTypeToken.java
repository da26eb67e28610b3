/*
 * Gson type token that captures List<UserGroup>, the type GroupJoinResponseHandler casts its
 * parsed bodies to. The fragment field only holds the owner.
 */
package com.alsatec.gchelper.common;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

class UserGroupListTypeToken extends TypeToken<List<UserGroup>> {
    final CommonReplyFragment fragment;

    UserGroupListTypeToken(CommonReplyFragment fragment) {
        this.fragment = fragment;
    }
}
