package com.eldatro.gamecenter.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService that keeps the CPU awake from the moment work is sent until
 * doWakefulWork has finished with it. Work is queued with sendWakefulWork, which takes the wake
 * lock before the service starts, so the device cannot fall asleep in between.
 */
public abstract class WakefullIntentService extends IntentService {

    private static final String LOCK_NAME = "GameCenter:WakefullIntentService";
    // one partial lock shared by all work; counted, so each piece of work holds it once
    private static PowerManager.WakeLock lockStatic;

    /**
     * Runs on the service's worker thread, one intent at a time, while the wake lock is held.
     */
    protected abstract void doWakefulWork(Intent intent);

    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (lockStatic == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            lockStatic = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
            lockStatic.setReferenceCounted(true);
        }
        return lockStatic;
    }

    /**
     * Takes the wake lock and starts the service with the flag in the "flags" extra.
     */
    public static void sendWakefulWork(Context context, Class<?> serviceClass, int flag) {
        PowerManager.WakeLock lock = getLock(context);
        lock.acquire();
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra("flags", flag);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // the work will never run, so its hold on the lock is given back here
            if (lock.isHeld()) {
                lock.release();
            }
            throw e;
        }
    }

    public WakefullIntentService(String name) {
        super(name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // started without sendWakefulWork: take the lock here so the release below balances
        PowerManager.WakeLock lock = getLock(this);
        if (!lock.isHeld()) {
            lock.acquire();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
            PowerManager.WakeLock lock = getLock(this);
            if (lock.isHeld()) {
                lock.release();
            }
        }
    }
}
