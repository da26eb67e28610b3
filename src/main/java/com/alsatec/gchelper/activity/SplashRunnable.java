/*
 * Runnable that passes the held SplashActivity, as both arguments, to
 * SplashActivity.launchNextScreen.
 */
package com.alsatec.gchelper.activity;

class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.launchNextScreen(activity, activity);
    }
}
