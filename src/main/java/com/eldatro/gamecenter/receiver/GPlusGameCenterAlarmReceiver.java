package com.eldatro.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.service.WakefullIntentService;

/**
 * Receives the alarms GPlusGameCenterService schedules and hands the alarm's flag (repeat, daily,
 * weekly or push) to GCWakefulService, which does the polling while holding a wake lock.
 */
public class GPlusGameCenterAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int flag = intent.getIntExtra("flags", BootReceiver.FLAG_DEFAULT);
        WakefullIntentService.sendWakefulWork(context, GCWakefulService.class, flag);
    }
}
