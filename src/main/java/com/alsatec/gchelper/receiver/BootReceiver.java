/*
 * Starts the app's notification service with true on any broadcast it receives, without checking
 * the intent's action.
 */
package com.alsatec.gchelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.AppContent;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppContent.getInstance().startNotificaitonService(true);
	}
}
