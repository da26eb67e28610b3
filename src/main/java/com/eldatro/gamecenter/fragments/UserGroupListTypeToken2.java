/*
 * A Gson TypeToken that captures List<UserGroup>, the type GroupJoinHandler casts its parsed
 * result to.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

class UserGroupListTypeToken2 extends TypeToken<List<UserGroup>> {
	final InviteListFragment.ViewHolder viewHolder;
	
	UserGroupListTypeToken2(InviteListFragment.ViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}
}
