/*
 * Arms the app's repeating alarms, each of which sends a broadcast to GPlusGameCenterAlarmReceiver
 * with a "flags" extra. handleCommand picks a schedule from the start intent's flag. A boot start
 * arms the repeat, daily and weekly alarms one or two minutes out. A local or push start arms them
 * one interval out if not done already, and a push start also arms the push alarm two seconds out.
 * Any other start re-arms only the repeat alarm. The static alarmScheduled flag stops later local
 * or push starts in the same process from re-arming the set, and all intervals derive from one
 * configured repeat interval.
 */
package com.eldatro.gamecenter.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.receiver.BootReceiver;
import com.eldatro.gamecenter.receiver.GPlusGameCenterAlarmReceiver;
import com.eldatro.gamecenter.util.NetworkStateUtil;

public class GPlusGameCenterService extends Service {
        private int command;
        AlarmManager alarmManager;
        private long repeatInterval;
        private long dailyInterval;
        private long weeklyInterval;
        /**
         * Static, so it survives between service instances in the process, but it starts as false
         * again whenever the process restarts.
         */
        private static boolean alarmScheduled = false;

        public GPlusGameCenterService() {
                try{
                	// string resource holding the repeat interval in seconds
                	repeatInterval = Integer.valueOf(AppContent.getInstance().getResources().getString(2131427459)) * 1000 ;
                }catch(NullPointerException e){
                        // Without an app context or resources the interval falls back to one hour.
                        repeatInterval = AlarmManager.INTERVAL_HOUR;
                }
                // Daily and weekly are multiples of the repeat interval, not fixed calendar spans.
                // A 3600 s setting gives 24 h and 168 h, but 1800 s gives 12 h and 84 h.
                dailyInterval = 24 * repeatInterval;
                weeklyInterval = 7 * dailyInterval;
        }

        @Override
        public IBinder onBind(Intent intent) {
                return null;
        }

        @Override
        public void onCreate() {
                super.onCreate();
                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }

        @Override
        public void onStart(Intent intent, int startId) {
                super.onStart(intent, startId);
                handleCommand(intent);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
                handleCommand(intent);
                return START_STICKY;
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
        }

        private void handleCommand(Intent intent){
                command = BootReceiver.FLAG_DEFAULT;

                if(intent!=null){
                   command = intent.getIntExtra("flags", BootReceiver.FLAG_DEFAULT);
                }
                if(command == BootReceiver.FLAG_BOOT){
                	alarmScheduled  = true;
            	   // 60 s on Wi-Fi and 120 s on any other network type before the first runs after
            	   // boot.
            	   int timeoffset = 60 * 1000;
            	   if(NetworkStateUtil.getInstance().getNetWorkType() != ConnectivityManager.TYPE_WIFI){
            		   timeoffset += 60 * 1000;
            	   }
            		
                   scheduleRepeatAlarm(timeoffset);
                   // The offsets add 100*60 ms and 150*60 ms, that is 6 s and 9 s, so on Wi-Fi the
                   // three alarms first fire at 60 s, 66 s and 69 s instead of together.
                   scheduleDailyAlarm(timeoffset + 100 * 60 );
                   scheduleWeeklyAlarm(timeoffset + 150 * 60 );
                }else{
                	 if(command == BootReceiver.FLAG_LOCAL){
                		if(! alarmScheduled) {
                         alarmScheduled = true;
                         scheduleRepeatAlarm(repeatInterval);
                         // Here the first daily run comes one full daily interval plus 6 s out,
                         // not right away.
                         scheduleDailyAlarm(dailyInterval + 100 * 60 );
                         scheduleWeeklyAlarm(weeklyInterval + 150 * 60 );

                		}
                	}else{
                		if(command == BootReceiver.FLAG_PUSHNOTIFICATION){
                		   if(! alarmScheduled) {
                			   alarmScheduled = true;
                               scheduleRepeatAlarm(repeatInterval);
                               scheduleDailyAlarm(dailyInterval + 100 * 60 );
                               scheduleWeeklyAlarm(weeklyInterval + 150 * 60 );
                               
                               // The push alarm first fires 2 s out and then repeats every
                               // repeatInterval; with request code 103 and FLAG_UPDATE_CURRENT,
                               // scheduling again replaces it instead of adding a second one.
                               schedulePushAlarm(2 * 1000);
                               

                  		   }else{
                               schedulePushAlarm(2 * 1000);
                  		   }
                		}else{ 
                			// Any other flag marks the set as scheduled but re-arms only the
                			// repeat alarm, leaving the daily and weekly alarms as they were.
                			alarmScheduled = true;
                         scheduleRepeatAlarm(repeatInterval);
                   	 }
                	}
                }

        }

        private void scheduleRepeatAlarm(long timeOffset) {
                Intent intent = new Intent(this, GPlusGameCenterAlarmReceiver.class);
                intent.putExtra("flags", BootReceiver.FLAG_REPEAT);
                // Each alarm has its own request code, 100 to 103, so the four PendingIntents stay
                // distinct and re-arming one replaces only that one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                getApplicationContext(), 100, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                long firstTime = System.currentTimeMillis() + timeOffset;
                // RTC_WAKEUP counts in wall-clock time and wakes the device, matching the
                // currentTimeMillis base used for firstTime.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
                                repeatInterval, pendingIntent);
        }
           
        private void schedulePushAlarm(long timeOffset) {
            Intent intent = new Intent(this, GPlusGameCenterAlarmReceiver.class);
            intent.putExtra("flags", BootReceiver.FLAG_PUSHNOTIFICATION);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            getApplicationContext(), 103, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            long firstTime = System.currentTimeMillis() + timeOffset;
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
            		repeatInterval, pendingIntent);
    }

        private void scheduleDailyAlarm(long timeOffset) {
                Intent intent = new Intent(this, GPlusGameCenterAlarmReceiver.class);
                    intent.putExtra("flags", BootReceiver.FLAG_REPEAT2);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                getApplicationContext(), 101, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                long firstTime = System.currentTimeMillis() + timeOffset;
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
                            dailyInterval, pendingIntent);
            }

        private void scheduleWeeklyAlarm(long timeOffset) {
                Intent intent = new Intent(this, GPlusGameCenterAlarmReceiver.class);
                    intent.putExtra("flags", BootReceiver.FLAG_REPEAT3);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                this, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                long firstTime = System.currentTimeMillis() + timeOffset;
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
                                weeklyInterval, pendingIntent);
            }

}
