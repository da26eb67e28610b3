/*
 * Turns the game SDK's login result into a call on the app's login callback.
 */
package com.eldatro.gamecenter;

import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.nornetia.gameplus.callback.LoginCallback;

import java.util.Map;

class GamePlusLoginCallback implements LoginCallback {

	final AppContent content;
	final AccountInfoUtil.LoginCallback callback;

	GamePlusLoginCallback(AppContent content, AccountInfoUtil.LoginCallback cb) {
		this.content = content;
		this.callback = cb;
	}

	@Override
	public void callback(int resultCode, String data, Map<String, String> responseMap) {

		// Code 0 passes the ticket from the response map to AccountInfoUtil.registerOrLogin, which
		// reports back to callback; code 1 cancels and records the dl.gb event; any other code is
		// logged and fails with the SDK's data string.
		if (resultCode == 0) { // success
			AppContent.log.i("GamePlus SDK login success:", responseMap);
			AccountInfoUtil.registerOrLogin(responseMap.get("ticket"), callback);
		} else if (resultCode == 1) {// cancelled
			callback.onCancel();
			AppContent.event("dl.gb");
		} else {
			AppContent.log.e("Unknown result code returned from SDK: ", resultCode);
			callback.onFailed(data);
		}
	}
}
