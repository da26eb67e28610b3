/*
 * Same handling of SDK login results as GamePlusLoginCallback and used by the reset-password view,
 * except that a cancel records no event.
 */
package com.eldatro.gamecenter;

import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.nornetia.gameplus.callback.LoginCallback;

import java.util.Map;

class GamePlusLoginNoEventCallback implements LoginCallback {

	final AppContent content;
	final AccountInfoUtil.LoginCallback callback;

	GamePlusLoginNoEventCallback(AppContent content, AccountInfoUtil.LoginCallback cb) {
		this.content = content;
		this.callback = cb;
	}

	@Override
	public void callback(int resultCode, String data, Map<String, String> responseMap) {

		// Code 0 hands the response ticket to registerOrLogin; code 1 only calls onCancel; any
		// other code is logged and passed to onFailed with the data string.
		if (resultCode == 0) { // success
			AppContent.log.i("GamePlus SDK login success:", responseMap);
			AccountInfoUtil.registerOrLogin(responseMap.get("ticket"), callback);
		} else if (resultCode == 1) {// cancelled
			callback.onCancel();
		} else {
			AppContent.log.e("Unknown result code returned from SDK: ", resultCode);
			callback.onFailed(data);
		}
	}
}
