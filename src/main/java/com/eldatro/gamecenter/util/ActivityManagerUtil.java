/*
 * Closes the app by sending its root activity an intent that carries the "ExitNow" extra and
 * FLAG_ACTIVITY_CLEAR_TOP. exit searches the running tasks for one whose base activity is in this
 * app's package. If it finds one, exitBaseActivity targets that task's base activity class and
 * logs the task's details. Otherwise it starts the package's launch intent from the given
 * activity.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.AppContent;

public class ActivityManagerUtil {
	
	/**
	 * Resolved once at class load from the AppContent singleton, so that instance must exist
	 * before this class is first used.
	 */
	public static final ActivityManager ACTIVITY_MANAGER = (ActivityManager) AppContent
			.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

	private static final String ownPackageName = AppContent.getInstance()
			.getPackageName();

	
	public static void exit(Activity captureActivity) {
		RunningTaskInfo runningTaskInfo = null;
		boolean existsInRunningTask = false;
		// Only the ten most recent tasks are examined; the first match is used, compared ignoring
		// case, with empty package names skipped.
		for (RunningTaskInfo runningTaskInfo2 : ACTIVITY_MANAGER
	            .getRunningTasks(10)) {
	    	
	    	String packageName = runningTaskInfo2.baseActivity.getPackageName();
			if (!StringUtil.isEmptyOrNull(packageName)) {
				if (packageName.equalsIgnoreCase(ownPackageName)) {
					// get the existing task.
					runningTaskInfo = runningTaskInfo2;
					existsInRunningTask = true;
					break;
				}
			}
		}
	    if (!existsInRunningTask) {
	    	Intent intent = captureActivity.getPackageManager().getLaunchIntentForPackage(captureActivity.getPackageName());
	    	intent.putExtra("ExitNow", true);
	    	// If the target activity is already in the task, CLEAR_TOP finishes the activities
	    	// above it so that it receives the ExitNow intent.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	captureActivity.startActivity(intent);
	    }else{
	    	exitBaseActivity(captureActivity,runningTaskInfo);
	    }
	}


	private static void exitBaseActivity(Activity captureActivity,
			RunningTaskInfo runningTaskInfo2) {
		// A null task makes this a no-op.
		if (runningTaskInfo2 != null) {
			Intent intent = new Intent();
			// Explicit component built from the matched task's base activity instead of the launch
			// intent.
			intent.setClassName(runningTaskInfo2.baseActivity.getPackageName(),
					runningTaskInfo2.baseActivity.getClassName());
			intent.putExtra("ExitNow", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			captureActivity.startActivity(intent);
			GPlusLogUtil.d("ActivityManagerUtil", "do exit getClassName baseActivity: ",
					runningTaskInfo2.baseActivity.getClassName(), " ",
					runningTaskInfo2.baseActivity.getPackageName()
							+ "\r\n numActivities" + runningTaskInfo2.numActivities
							+ " numRunning" + runningTaskInfo2.numRunning
							+ " taskId: " + runningTaskInfo2.id);
			GPlusLogUtil.i("ActivityManagerUtil", "do exit getClassName topActivity: ",
					runningTaskInfo2.topActivity.getClassName(), " ",
					runningTaskInfo2.topActivity.getPackageName()
							+ " runningTaskInfo.description: "
							+ runningTaskInfo2.description);

		}
	}
}
