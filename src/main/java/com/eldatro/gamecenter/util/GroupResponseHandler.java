/*
 * Gson response handler for a user-group lookup made on behalf of an activity. A non-null group
 * opens WebBrowserActivity at the group URL that ServiceHost builds from the group id. A null body
 * or a failed request shows the load_community_failed toast instead.
 */
package com.eldatro.gamecenter.util;

import android.os.Bundle;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.lang.reflect.Type;

final class GroupResponseHandler extends GsonHttpResponseHandler{

	final BaseFragmentActivity activity;
	
	/**
	 * type tells the parent which class to parse the body into, and it must produce a UserGroup
	 * for the casts below to succeed.
	 */
	GroupResponseHandler(Type type, BaseFragmentActivity activity){
		super(type);
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error, Object content) {
		// The failure content is ignored, so every failure gets the same toast.
		handleGroupFailure(error, (UserGroup)content);
	}

	@Override
	public void onSuccess(Object content) {
		handleGroup((UserGroup)content);
	}
	
	public void handleGroupFailure(Throwable error, UserGroup content){
		ToastUtil.toastMessageWithId(
				activity, R.string.load_community_failed);
	}
	
	public void handleGroup(UserGroup content){
		// A successful response with an empty body is handled exactly like a failure.
		if (content != null){
			Bundle bundle = new Bundle();
			bundle.putString(
					"url",
					ServiceHost.getInstance().getGroupUrl(
							content.getId(), 0));
			// The group URL travels to the browser activity in the bundle under the key url.
			IntentUtil.redirectToNext(activity,
					WebBrowserActivity.class, bundle);
		}
		else{
			ToastUtil.toastMessageWithId(
					activity, R.string.load_community_failed);
		}
	}
	
}
