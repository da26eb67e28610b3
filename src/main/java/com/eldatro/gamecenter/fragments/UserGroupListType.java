/*
 * Gson TypeToken subclass that keeps the List<UserGroup> type at runtime for handlers that decode
 * lists of groups.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

class UserGroupListType extends TypeToken<List<UserGroup>> {

    final ReplyFragment fragment;

    UserGroupListType(ReplyFragment fragment) {

        this.fragment = fragment;
    }
}
