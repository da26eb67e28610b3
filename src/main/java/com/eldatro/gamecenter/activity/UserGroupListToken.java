/*
 * Subclassing TypeToken keeps the generic type List of UserGroup available at runtime, so Gson can
 * parse JSON into a typed list of groups.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

class UserGroupListToken extends TypeToken<List<UserGroup>>   {
    final PostsActivity activity;

    UserGroupListToken(PostsActivity activity)    {
        this.activity = activity;
    }
}
