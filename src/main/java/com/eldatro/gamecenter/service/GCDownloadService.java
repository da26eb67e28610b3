/*
 * Holds a partial wake lock while APK downloads run and lets it go when they finish. Each start
 * command reads an int "flags" extra. FlAG_DOWNLOAD_APK acquires the lock and asks DownloadManager
 * to refresh its worker thread. FlAG_DOWNLOADED_APK releases the lock and stops the service, and
 * any other value only stops it. The lock is created once in onCreate, so it exists before any
 * command is handled.
 */
package com.eldatro.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.util.GPlusLogUtil;

public class GCDownloadService extends Service {
		private int currentFlag;
		private PowerManager.WakeLock wakeLock;
		private static String logTag = "GCDownloadService";
		
		@Override
	    public void onCreate() {
	        super.onCreate();
	        createWakeLock();
	    }

	    @Override
	    public void onStart(Intent intent, int startId) {
	        super.onStart(intent, startId);
	        handleCommand(intent);
	    }

	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	        handleCommand(intent);
	        // START_STICKY lets the system restart the service after a kill with a null intent,
	        // which handleCommand treats as FLAG_DEFAULT and answers by stopping.
	        return START_STICKY;
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }

	    @Override
	    public IBinder onBind(Intent intent) {
	        return null;
	    }


	    private void handleCommand(Intent intent){
	        // Reset on every command so a null intent never reuses the previous flag.
	        currentFlag = GCWakefulService.FLAG_DEFAULT;

	        if(intent!=null){
	        	currentFlag = intent.getIntExtra("flags", GCWakefulService.FLAG_DEFAULT);
	        }
	        if(currentFlag == GCWakefulService.FlAG_DOWNLOAD_APK){
	        	GPlusLogUtil.i(logTag,"handleCommand  GCWakefulService.FlAG_DOWNLOAD_APK ");
	        	acquireWakeLock();
	        	DownloadManager.getInstance().refreshWFThread();
	        }else if (currentFlag == GCWakefulService.FlAG_DOWNLOADED_APK){
	        	GPlusLogUtil.i(logTag,"handleCommand  GCWakefulService.FlAG_DOWNLOADED_APK ");
	        	releaseWakeLock();
	        	stopSelf();
	        }else{
	        	GPlusLogUtil.i(logTag,"handleCommand  GCWakefulService.FlAG_DOWNLOADED_APK ");
	        	stopSelf();
	        }
	    }

	    
	    private void createWakeLock() {
	        PowerManager powerManager =
	                (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
	        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gc_wakelock");
	    }

	    private void releaseWakeLock() {
	        // The isHeld checks keep acquire and release balanced, because a wake lock is
	        // reference counted by default and a second acquire would need a second release.
	        if (wakeLock != null && wakeLock.isHeld()) {
	        	wakeLock.release();
	        }
	    }
	    
	    private void acquireWakeLock(){
	        if (wakeLock != null && !wakeLock.isHeld()) {
	        	wakeLock.acquire();
	        }
	    }
	    

}
