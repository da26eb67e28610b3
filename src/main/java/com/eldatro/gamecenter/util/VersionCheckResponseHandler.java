/*
 * Gson response handler for the version check that UpdateManager runs. It writes the outcome into
 * the manager's versionCheckResult and versionInfo and then sends that code as an empty message to
 * handler2. A 200 response with info gives 1, another success code gives 0, a 410 failure carrying
 * info gives 2, and other failures give 3. An exception while handling a failure falls back to 0.
 * Codes 1 and 2 are sent at once, and codes 0 and 3 after 500 ms.
 */
package com.eldatro.gamecenter.util;

import android.os.Handler;

import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;

import java.lang.reflect.Type;

class VersionCheckResponseHandler extends GsonHttpResponseHandler{

	final UpdateManager manager;
	final Handler handler2;
	
	/**
	 * handler and isFirstInvalid go only to the parent, and handler2 is the handler notified with
	 * result codes.
	 */
	VersionCheckResponseHandler(UpdateManager manager, Type type, SaveCacheHandler handler, boolean isFirstInvalid, Handler handler2){
		super(type, handler, isFirstInvalid);
		this.manager = manager;
		this.handler2 = handler2;
	}
	
	@Override
	public void onFailure(Throwable error, Object content) {
		handleVersionFailure(error, (GameCenterVersionInfo) content);
	}

	@Override
	public void onSuccess(Object content) {
		handleVersionInfo((GameCenterVersionInfo) content);
	}

	public void handleVersionInfo(GameCenterVersionInfo info) {
		// onSuccess can still carry a non-200 code, which becomes result 0, and the info is then
		// not kept.
		if (getResponseCode() == 200) {
			manager.versionCheckResult = 1;
			manager.versionInfo = info;
			if (this.handler2 != null)
				this.handler2.sendEmptyMessage(
						manager.versionCheckResult);
		} else {
			manager.versionCheckResult = 0;
			if (this.handler2 != null)
				this.handler2.sendEmptyMessageDelayed(
						manager.versionCheckResult, 500);
		}
	}
	
	public void handleVersionFailure(Throwable error, GameCenterVersionInfo info) {
		// The try covers reading the response code and sending the message, and any exception
		// there ends in result 0.
		try {
			// 410 Gone signals a forced update
			if (getResponseCode() == 410) {
				manager.versionCheckResult = 2;
				// On 410 the parsed body is still kept as versionInfo, unlike other failures.
				manager.versionInfo = info;
				if (this.handler2 != null)
					this.handler2.sendEmptyMessage(
							manager.versionCheckResult);
			} else{
				// This is the same code 3 that DeviceUpdateResponseHandler sets when device
				// registration fails.
				manager.versionCheckResult = 3;
				if (this.handler2 != null)
					this.handler2.sendEmptyMessageDelayed(
							manager.versionCheckResult, 500);
			}
		} catch (Exception e) {
			manager.versionCheckResult = 0;
			if (this.handler2 != null)
				this.handler2.sendEmptyMessageDelayed(
						manager.versionCheckResult, 500);
		}
	}
	
}
