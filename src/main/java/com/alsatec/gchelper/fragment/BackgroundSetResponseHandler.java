/*
 * Handles the reply to a background-set request from HomeTabPersonFragment, where the response
 * body arrives as a String. Success calls loadUserInfo to fetch the user again, and failure only
 * writes an info log line under the fragment's TAG.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.nornetia.gameplus.log.LogDebugger;

import java.lang.reflect.Type;

class BackgroundSetResponseHandler extends GsonHttpResponseHandler {
	final HomeTabPersonFragment fragment;

	BackgroundSetResponseHandler(HomeTabPersonFragment r, Type type) {
		super(type);
		fragment = r;
	}
	@Override
	public void onFailure(Throwable arg0, Object arg1) {
		onBackgroundFailed(arg0, (String) arg1);
	}
	@Override
	public void onSuccess(Object arg0) {
		onBackgroundSet((String) arg0);
	}

	public void onBackgroundFailed(Throwable e, String errorResponse) {
		LogDebugger.info(fragment.TAG, "bg set failed.");
	}

	public void onBackgroundSet(String resposne) {
		fragment.loadUserInfo();
	}
}
