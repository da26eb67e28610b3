/*
 * Builds and fires Android intents for the game center: opening in-app screens, handing APKs to
 * the system installer, launching, sharing and uninstalling games, creating or removing launcher
 * shortcuts, and sending the user to the home screen. Every method is static and the class holds
 * no fields. The only shared state it touches is through AppContent, whose game database is
 * updated when an install or launch fails, and through SharedPerferencesUtils, which remembers the
 * shortcut name. Many methods wrap startActivity in a try block and turn a failure into a toast or
 * a false return instead of letting it propagate. Play and install reports run on their own
 * threads, so callers are not blocked.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.http.DownloadAsyncTask;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.TokenItem;
import com.alsatec.gchelper.activity.SplashActivity;
import com.alsatec.gchelper.util.SystemUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentUtil {

	/**
	 * The context only supplies the package for the explicit component, so any Context can build
	 * the intent.
	 */
	private static Intent createIntent(Context currentActivity, Class<?> cls) {
		return new Intent(currentActivity, cls);
	}

	/**
	 * Used by the key/value overload of redirectToNext; the value travels as a Serializable extra,
	 * so the target reads it back with getSerializableExtra(key).
	 */
	private static Intent createIntentWithExtra(Context currentActivity,
			Class<?> cls, String key, Serializable value) {
		Intent intent = createIntent(currentActivity, cls);
		intent.putExtra(key, value);

		return intent;
	}

	/**
	 * 普通调转
	 * 
	 * @param currentActivity
	 * @param cls
	 */
	public static void redirectToNext(Context currentActivity, Class<?> cls) {
		// No NEW_TASK flag is added, so currentActivity should be an Activity; starting from
		// another kind of Context without that flag makes the platform throw, and nothing here
		// catches it.
		currentActivity.startActivity(createIntent(currentActivity, cls));
	}

	/**
	 * 调转并复用已存在的Activity（tabId未使用）
	 * 
	 * @param currentActivity
	 * @param cls
	 * @param tabId
	 */
	public static void redirectToNext(Context currentActivity, Class<?> cls,
			int tabId) {
		// CLEAR_TOP with SINGLE_TOP: if an instance of cls is already in the task, the activities
		// above it are finished and that instance gets the intent through onNewIntent instead of
		// being recreated.
		Intent intent = createIntent(currentActivity, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		currentActivity.startActivity(intent);
	}

	public static void redirectToNext(Context currentActivity, Class<?> cls,
			Bundle extras) {
		currentActivity.startActivity(createIntent(currentActivity, cls)
				.putExtras(extras));
	}

	public static void redirectToNext(Context currentActivity, Class<?> cls,
			String key, Serializable value) {
		currentActivity.startActivity(createIntentWithExtra(currentActivity,
				cls, key, value));
	}

	public static void redirectToNext(Context currentActivity, Class<?> cls,
			int tabId, boolean showOpenAnimation, Bundle extras) {
		// Only CLEAR_TOP is set here, so when cls is already in the task the activities above it
		// are finished and, with a standard launch mode, that instance is itself recreated for the
		// new intent.
		Intent intent = createIntent(currentActivity, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ExitNow", showOpenAnimation);
		intent.putExtra("TabID", tabId);
		// extras are merged after ExitNow and TabID are set, so a bundle holding either key
		// overrides those values; null extras are skipped.
		if (extras != null) {
			intent.putExtras(extras);
		}
		currentActivity.startActivity(intent);
	}

	/**
	 * 使用APK安装程序安装APK文件
	 * 
	 * @param context
	 *            上下文
	 * @param apkFilePath
	 *            APK文件路径
	 * @param addFlag
	 *            是否加启动程序标志
	 * @return
	 */
	public static boolean installGameApkIntent(Context context,
			String apkFilePath, boolean addFlag) {
		// Returns true once the installer activity has been started, and false if startActivity
		// throws, for example when no activity handles the APK MIME type.
		boolean goonInstall = true;

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The platform requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity
			// context, so such callers must pass addFlag as true.
			if (addFlag) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setDataAndType(Uri.parse("file://" + apkFilePath),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			goonInstall = true;
		} catch (Exception e) {
			goonInstall = false;
		}

		return goonInstall;
	}

	/**
	 * 手动安装APK
	 * 
	 * @param context
	 * @param gameSlug
	 * @param willForceStartWhenInstall
	 */
	public static boolean installApkManually(Context context, String gameSlug,
			boolean willForceStartWhenInstall) {
		boolean ret = true;
		// == binds tighter than &=, so ret becomes (installGameApkIntent(...) == false); because
		// ret starts true, the branch runs exactly when the installer could not be started.
		if (ret &= installGameApkIntent(context,
				GameManagerHelper.getApkFilePath(gameSlug),
				willForceStartWhenInstall) == false) {
			// On failure the check_sdcard toast is shown and the stored progress for the slug is
			// set back to DownloadAsyncTask.LOAD_START.
			Toast.makeText(context, R.string.check_sdcard, Toast.LENGTH_SHORT)
					.show();
			AppContent
					.getInstance()
					.getGameInfoSqlite()
					.updateGameLoadedProgress(gameSlug,
							DownloadAsyncTask.LOAD_START);
			GPlusLogUtil.d("IntentUtil", "installApkManually fail");
		} else {
			GPlusLogUtil.d("IntentUtil", "installApkManually success");
		}
		return true;
	}

	/**
	 * 自动安装或手动安装APK
	 * 
	 * @param context
	 * @param gameInfo
	 * @return
	 */
	public static boolean installApk(Context context, GameInfo gameInfo) {
		boolean ret = true;

		GPlusLogUtil.d("IntentUtil", "installAPK silent and manual");

		// Same precedence as in installApkManually: the branch is taken when the installer fails.
		// The game id turned into text, e.g. 42 becomes "42", keys both the APK path and the
		// progress row, and NEW_TASK is always added.
		if (ret &= installGameApkIntent(context,
				GameManagerHelper.getApkFilePath(gameInfo.getId() + ""), true) == false) {
			Toast.makeText(context, R.string.check_sdcard, Toast.LENGTH_SHORT)
					.show();
			AppContent
					.getInstance()
					.getGameInfoSqlite()
					.updateGameLoadedProgress(gameInfo.getId() + "",
							DownloadAsyncTask.LOAD_START);
			GPlusLogUtil.d("IntentUtil", "installApk fail");
		} else {
			GPlusLogUtil.d("IntentUtil", "installApk success");
		}
		return true;
	}

	public static boolean installApk(Context context, String gameSlug) {
		GPlusLogUtil.d("IntentUtil", "installAPK manual");

		// NEW_TASK is always added, so any Context may be passed; the result of
		// installGameApkIntent is returned directly, letting callers react to a failed start.
		boolean ret = installGameApkIntent(context,
				GameManagerHelper.getApkFilePath(gameSlug), true);
		if (!ret) {
			Toast.makeText(context, R.string.check_sdcard, Toast.LENGTH_SHORT)
					.show();
			AppContent
					.getInstance()
					.getGameInfoSqlite()
					.updateGameLoadedProgress(gameSlug,
							DownloadAsyncTask.LOAD_START);
		}
		return ret;
	}

	public static void reportInstallGame(int gameId) {
		// The id is reported as a single TokenItem with a null second field; TokenSyncThread runs
		// on its own thread, so this method does not wait for the report.
		List<TokenItem> tokenItems = new ArrayList<TokenItem>();
		TokenItem installedTokenItem = new TokenItem(gameId, null);
		tokenItems.add(installedTokenItem);
		// run thread
		TokenSyncThread tokenThread = new TokenSyncThread(tokenItems);
		tokenThread.start();
	}

	public static void reportPlayGame(int gameId) {

		// Starts one new thread per call; nothing waits for it or checks its outcome.
		PlayGameTokenThread playGameTokenThread = new PlayGameTokenThread(gameId);
		playGameTokenThread.start();
	}

	/**
	 * 游戏启动/游戏板游戏启动
	 * 
	 * @param context
	 * @param gameId
	 * @param gameName
	 * @param slug
	 * @return
	 */
	public static boolean launchGame(Context context, int gameId,
			String gameName, String slug) {
		boolean launchN = false;
		try {
			// The play report is sent before the launch is attempted, so it goes out even when the
			// launch below fails.
			reportPlayGame(gameId);

			// getLaunchIntentForPackage returns null when slug is not installed or has no launcher
			// activity; the addFlags call then throws and control lands in the catch block.
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(slug);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// The install report is sent only after startActivity has succeeded.
			reportInstallGame(gameId);
			launchN = true;

		} catch (Exception e) {
			// Any failure marks the game as not installed (install state "0") in the local
			// database, shows the game_launch_fail toast and leaves the result false.
			AppContent.getInstance().getGameInfoSqlite()
					.updateInstallState(gameId, "0");

			Toast.makeText(context, R.string.game_launch_fail,
					Toast.LENGTH_SHORT).show();

		}
		return launchN;
	}

	public static boolean launchGame(Context context, GameInfo gameInfo) {
		// Both arguments are checked here because the other overload dereferences them.
		if (context == null || gameInfo == null) {
			return false;
		}
		return launchGame(context, gameInfo.getId(), gameInfo.getName(),
				gameInfo.getSlug());
	}

	public static boolean shareInfo(Context context, String shareText) {
		boolean share = true;
		// The bare ACTION_SEND intent is started rather than a chooser; if no app accepts
		// text/plain, the exception is caught and false is returned.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			share = false;
		}
		return share;
	}

	public static boolean shareInfo(Context context, String shareText,
			String imageFileName) {
		boolean share = true;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		// A null or empty imageFileName sends text only; otherwise the name is mapped to its
		// cached file through CacheStore.getHashFilepath and attached as EXTRA_STREAM while the
		// MIME type stays text/plain.
		if (!StringUtil.isEmptyOrNull(imageFileName)) {
			CacheStore cs = CacheStore.getInstance();
			File f = new File(cs.getHashFilepath(imageFileName));
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			share = false;
		}
		return share;
	}

	public static boolean shareInfo(Context context, String shareText,
			File copyFile) {
		boolean share = true;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		if (null != copyFile)
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copyFile));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			share = false;
		}
		return share;
	}

	/**
	 * 调用系统的对话框卸载游戏
	 * 
	 * @param context
	 * @param gameId
	 * @param slug
	 */
	public static void uninstallApp(Context context, int gameId, String slug) {
		// gameId is not passed on; the uninstall works from slug alone.
		deleteGameDirectly(context, gameId, slug);
	}

	public static void deleteGameDirectly(Context context, int gameId,
			String slug) {
		try {
			// ACTION_DELETE with a package: URI opens the system uninstall confirmation, e.g. slug
			// "a.b" gives "package:a.b"; any failure to start it shows the check_sdcard toast.
			Uri packageURI = Uri.parse("package:" + slug);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageURI);
			uninstallIntent.putExtra(Intent.EXTRA_DATA_REMOVED, false);
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.check_sdcard, Toast.LENGTH_SHORT).show();
		}
	}

	public static void uninstallApp(Context context, GameInfo gameInfo) {
		deleteGameDirectly(context, gameInfo);
	}

	/**
	 * A null gameInfo throws inside the try and ends in the same toast.
	 */
	public static void deleteGameDirectly(Context context, GameInfo gameInfo) {
		try {
			Uri packageURI = Uri.parse("package:" + gameInfo.getSlug());
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageURI);
			uninstallIntent.putExtra(Intent.EXTRA_DATA_REMOVED, false);
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.check_sdcard, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public static void showInstalledAppDetails(Context context,
			GameInfo gameInfo) {
		try {
			Intent intent = new Intent();
			String SCHEME = "package";
			// 根据版本号不同使用不同的Action
			if (Build.VERSION.SDK_INT >= 9) {
				// Settings.ACTION_APPLICATION_DETAILS_SETTINGS exists from API 9; older releases
				// are reached through the InstalledAppDetails component, which reads the package
				// from the extra "pkg" on API 8 and from "com.android.settings.ApplicationPkgName"
				// before that.
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts(SCHEME, gameInfo.getSlug(), null);
				intent.setData(uri);
			} else {
				final String appPkgName = (Build.VERSION.SDK_INT == 8 ? "pkg"
						: "com.android.settings.ApplicationPkgName");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings",
						"com.android.settings.InstalledAppDetails");
				intent.putExtra(appPkgName, gameInfo.getSlug());
			}
			// Any exception, such as the screen not being found, is caught and ignored, so the
			// call then does nothing visible.
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * 为集成使用，添加快捷方式方法
	 */
	public static void addShortcut(Context context) {
		// The label comes from app_name and is saved through SharedPerferencesUtils after the
		// broadcast, so removeShortcut can later send the same name.
		String appName = AppContent.getInstance().getString(
				R.string.app_name);
		// The shortcut is requested by broadcasting the launcher's INSTALL_SHORTCUT action; only
		// launchers listening for it create the icon, and no result comes back to the caller.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式的标题  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,  appName);
		// 快捷方式的图标  
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				AppContent.getInstance(), R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		// 不重复创建
		shortcut.putExtra("duplicate", false);
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut opens SplashActivity by canonical class name inside this app's package,
		// with MAIN and LAUNCHER set as for a normal launcher icon.
		ComponentName comp = new ComponentName(
				AppContent.getInstance().getPackageName(),
				SplashActivity.class.getCanonicalName());
		shortcutIntent.setComponent(comp);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		context.sendBroadcast(shortcut);
		SharedPerferencesUtils.setShortcutName(appName);
	}

	public static void addGameManageShortcut(Context context) {
		// Nothing is sent when SystemUtil.hasShortcut reports a shortcut already present; here the
		// name is saved before the broadcast rather than after it.
		if (!SystemUtil.hasShortcut(context)) {
			String appName = AppContent.getInstance().getString(
					R.string.app_name);
			SharedPerferencesUtils.setShortcutName(appName);
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式的标题
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
			// 快捷方式的图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
					.fromContext(AppContent.getInstance(),
							R.drawable.ic_launcher);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			// 不重复创建
			shortcut.putExtra("duplicate", false);
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName comp = new ComponentName(AppContent.getInstance()
					.getPackageName(), SplashActivity.class.getCanonicalName());
			shortcutIntent.setComponent(comp);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			context.sendBroadcast(shortcut);
		}
	}

	/**
	 * 删除快捷方式
	 * 用户快捷方式删除
	 */
	public static void removeShortcut() {
		String shortcutName = SharedPerferencesUtils.getShortcutName();
		// Falls back to app_name when no shortcut name was saved.
		if (StringUtil.isEmptyOrNull(shortcutName)) {
			shortcutName = AppContent.getInstance().getString(
					R.string.app_name);
		}
		Intent shortcut = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");
		//快捷方式名称  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName );
		
		// 由名称和包名实例化一个快捷方式  
		String cls = "com.eldatro.gamecenter.activity.SplashActivity";
		// The launcher is given both the name and a launch intent; here the component is built
		// from the literal class name in cls rather than from a Class reference.
		ComponentName componentName = new ComponentName(AppContent.getInstance().getPackageName(), cls);
		Intent intent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setComponent(
						componentName);  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
		// 发送广播进行删除  
		AppContent.getInstance().sendBroadcast(shortcut);
	}

	/**
	 * 检测当前手机是否支持语音识别
	 * 
	 * @return
	 */
	public static boolean hasSpeech() {
		// True when at least one installed activity resolves ACTION_RECOGNIZE_SPEECH.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		List<ResolveInfo> resolveInfos = AppContent.getInstance()
				.getPackageManager()
				.queryIntentActivities(intent, 0);
		return resolveInfos.size() == 0 ? false : true;
	}

	/**
	 * 安全跳转
	 * 
	 * @param context
	 * @param intent
	 */
	public static void redirectToNextSafely(Context context, Intent intent) {
		try {
			// ActivityNotFoundException is a RuntimeException, so a missing target is handled by
			// the first clause; both clauses show the same activity_not_found toast.
			context.startActivity(intent);
		} catch (RuntimeException re) {
			Toast.makeText(context, R.string.activity_not_found,
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(context, R.string.activity_not_found,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 返回至主页
	 */
	public static void doBack(BaseFragmentActivity baseFA) {
		// Starts the home screen in a new task, which moves this app to the background without
		// finishing anything here.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		baseFA.startActivity(intent);

		// Then posts message 1999 carrying the activity to the main handler with a 200 ms delay;
		// what happens to the activity is decided by that handler.
		Message msg = AppContent.getInstance().getMainHandler().obtainMessage(1999);
		msg.obj = baseFA;
		AppContent.getInstance().getMainHandler().sendMessageDelayed(msg, 200);
	}
	
	public static void launchGplusGameCenter(Activity activity) {
		// Explicit launcher-style intent for this package's splash activity, named by a string.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(AppContent.getInstance().getPackageName(), "com.eldatro.gamecenter.activity.SplashActivity"));
		activity.startActivity(intent);
	}
}
