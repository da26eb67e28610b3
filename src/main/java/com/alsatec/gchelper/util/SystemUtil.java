/*
 * Package and launcher queries: checks for a home-screen shortcut by the app's label, checks
 * whether a package is installed, and launches a package's main activity.
 */
package com.alsatec.gchelper.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public class SystemUtil {

	/**
	 * 判断是否已为桌面创建快捷方式
	 * @param context
	 * @return
	 */
	public static boolean hasShortcut(Context context) {
		String appName = null;
		try {
			PackageManager pm =  context.getPackageManager();
			// If the label cannot be read, the exception is swallowed and appName stays null.
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			appName = pm.getApplicationLabel(info).toString();
		} catch (Exception e) {
		}
		boolean hasShortcut = false;
		String url;
		// Below API level 8 the older launcher's favorites provider is queried, from 8 up the
		// launcher2 one; any row whose title equals the app label counts as a shortcut.
		if (Build.VERSION.SDK_INT < 8) {
			url = "content://com.android.launcher.settings/favorites?notify=true";
		} else {
			url = "content://com.android.launcher2.settings/favorites?notify=true";
		}
		final ContentResolver resolver = context.getContentResolver();
		final Cursor c = resolver.query(Uri.parse(url), null, "title=?", new String[] { appName }, null);
		if (c != null && c.getCount() > 0) {
			hasShortcut = true;
		}
		// Closed whether or not a row matched.
		if (c != null) {
			c.close();
		}
		return hasShortcut;
	}
	
	public static boolean installed(Context context, String pkgName)
    {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(appInfo == null) {
            return false;
        } else {
            return true;
        }
    }
	
	public static void startApp(Context context, String pkgName)
    {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
        // NEW_TASK lets the launch start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        context.startActivity(intent);
    }
}
