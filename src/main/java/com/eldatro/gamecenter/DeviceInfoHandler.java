/*
 * Handles the reply to reportDeviceInfo: the parent Gson handler parses the body into
 * DeviceInfo4GC and calls onSuccess or onFailure. Success stores the returned hardware id through
 * AppContent.setUniqueID, which persists it and sets the hwid request header, while failure is
 * only logged.
 */
package com.eldatro.gamecenter;

import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.DeviceInfo4GC;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

class DeviceInfoHandler extends GsonHttpResponseHandler<DeviceInfo4GC> {

	final AppContent content;

	DeviceInfoHandler(AppContent content, Type valueType,
			SaveCacheHandler cacheHandler) {
		super(valueType, cacheHandler);
		this.content = content;
	}

	@Override
	public void onFailure(Throwable error, DeviceInfo4GC data) {
		handleDeviceInfoError(error, data);
	}

	@Override
	public void onSuccess(DeviceInfo4GC data) {
		handleDeviceInfo(data);
	}

	public void handleDeviceInfo(DeviceInfo4GC info) {
		GPlusLogUtil.d("GetDeviceInfo", "success");
		// A null body is still logged as success but stores nothing.
		if (info != null) {
			content.setUniqueID(info.getHardwareID());
			GPlusLogUtil.d("GetDeviceInfo", "ok:",
					info.getHardwareID());
		}
	}

	public void handleDeviceInfoError(Throwable error, DeviceInfo4GC data) {
		GPlusLogUtil.d("GetDeviceInfo", "error");
	}

}
