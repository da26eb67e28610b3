/*
 * Captures the generic type List<UserGroup> for Gson deserialization; the activity argument is not
 * used.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

class UserGroupListTypeToken2 extends TypeToken<List<UserGroup>> {

		UserGroupListTypeToken2(EditPostActivity editPostActivity) {
			super();
		}

	}
