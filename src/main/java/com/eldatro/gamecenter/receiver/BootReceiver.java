package com.eldatro.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.service.GPlusGameCenterService;

/**
 * Starts the notification service after the device has booted, which schedules the polling
 * alarms again (alarms do not survive a reboot).
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * Values of the "flags" extra for GPlusGameCenterService and its alarms. They are the same
     * numbers as GCWakefulService's flags, so an alarm's flag can be handed on unchanged.
     */
    public static final int FLAG_DEFAULT = 0;
    public static final int FLAG_BOOT = 1;
    public static final int FLAG_REPEAT = 4; // repeating alarm
    public static final int FLAG_REPEAT2 = 5; // daily alarm
    public static final int FLAG_REPEAT3 = 6; // weekly alarm
    public static final int FLAG_PUSHNOTIFICATION = 7;
    public static final int FLAG_LOCAL = 999; // started from within the app

    @Override
    public void onReceive(Context context, Intent intent) {
        // after a boot the first alarms fire shortly; any other broadcast schedules them once
        int flag = Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ? FLAG_BOOT : FLAG_LOCAL;
        Intent service = new Intent(context, GPlusGameCenterService.class);
        service.putExtra("flags", flag);
        context.startService(service);
    }
}
