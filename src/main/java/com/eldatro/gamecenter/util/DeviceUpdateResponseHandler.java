/*
 * Gson response handler for the device-registration request that UpdateManager makes before a
 * version check. On success it stores the returned hardware ID as the app's unique ID and then
 * starts manager.checkUpdate with the same check type and handler. On failure it records result
 * code 3 on the manager and sends that code to the handler after 500 ms.
 */
package com.eldatro.gamecenter.util;

import android.os.Handler;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.DeviceInfo4GC;

import java.lang.reflect.Type;

class DeviceUpdateResponseHandler extends GsonHttpResponseHandler{

	final UpdateManager manager;
	final int checkType;
	final Handler handler;
	
	DeviceUpdateResponseHandler(UpdateManager manager, Type type, int checkType, Handler handler){
		super(type);
		this.manager = manager;
		this.checkType = checkType;
		this.handler = handler;
	}
	
	@Override
	public void onFailure(Throwable error, Object content) {
		handleDeviceFailure(error, (DeviceInfo4GC)content);
	}

	@Override
	public void onSuccess(Object content) {
		handleDeviceInfo((DeviceInfo4GC)content);
	}

	public void handleDeviceInfo(DeviceInfo4GC info) {
		// A null body ends here silently, so no version check is started and the handler receives
		// no message.
		if (info != null) {
			AppContent.getInstance().setUniqueID(info.getHardwareID());
			UpdateManager.log.d("update device success, hwid=", Long.valueOf(info.getHardwareID()));
			manager.checkUpdate(this.checkType, this.handler);
		}
	}
	
	public void handleDeviceFailure(Throwable error, DeviceInfo4GC content) {
		UpdateManager.log.d("update device failed");
		// The stored result and the message's what value are the same code, 3 here, so a receiver
		// can use either.
		manager.versionCheckResult = 3;
		if (this.handler != null)
			this.handler.sendEmptyMessageDelayed(
					manager.versionCheckResult, 500);
	}
	
}
