/*
 * Tracks which games the user has installed and compares their signatures with server values. It
 * reads installed packages from the PackageManager to build AppInfo lists of package name and
 * version code, and loadMyGame posts such a list to the my-games service. Two static maps are
 * shared across threads: installedGames, filled through addInstalledGame, and gameSignMD5s, filled
 * through addGame. Each map is locked on itself for every read and write. isSignConflict compares
 * the MD5 kept in gameSignMD5s with one computed from the installed package, so addGame must have
 * run for a game before any conflict can be reported.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.AppInfo;
import com.eldatro.gamecenter.model.GameInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGameUtil {

	/**
	 * Game id to GameInfo; read and written only inside synchronized (installedGames) blocks.
	 */
	private static Map<Integer, GameInfo> installedGames = new HashMap<Integer, GameInfo>();
	/**
	 * Game id to the MD5 from GameInfo.getSigMD5(), which isSignConflict treats as the online
	 * value.
	 */
	private static Map<Integer, String> gameSignMD5s = new HashMap<Integer, String>();

	/**
	 * 用PackageManager得到的每一个AppInfo所代表的信息，获取所有用户App
	 * 
	 * @return
	 */
	public static List<AppInfo> getAllApps() {
		List<AppInfo> appInfoList = new ArrayList<AppInfo>();
		PackageManager manager = AppContent.getInstance().getPackageManager();
		List<PackageInfo> packages = manager.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);

			// This app's own package is skipped, compared case-insensitively.
			if (!packageInfo.packageName.equalsIgnoreCase(AppContent
					.getInstance().getApplicationInfo().packageName)) {
				// get user apps
				if (packageInfo != null && packageInfo.applicationInfo != null) {
					// FLAG_SYSTEM is a single bit, so the masked value is 0 for user apps and
					// positive for system apps; only user apps are kept.
					if ((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) <= 0) {
						AppInfo appInfo = new AppInfo();
						// The id stays null; only the package name and versionCode are reported.
						appInfo.setId(null);
						appInfo.setSlug(packageInfo.applicationInfo.packageName);
						appInfo.setVersion(packageInfo.versionCode);
						appInfoList.add(appInfo);
					}
				}
			}
		}
		return appInfoList;
	}

	public static List<AppInfo> getCurGamesApp() {
		// Returns null, not an empty list, when the database has no installed games.
		List<GameInfo> userGame = AppContent
				.getInstance()
				.getGameInfoSqlite()
				.getInstalledGames(0, "last_challenge");
		List<AppInfo> appInfoList = null;
		if (userGame != null && !userGame.isEmpty()) {
			appInfoList = new ArrayList<AppInfo>();
			for (GameInfo gameInfo : userGame) {
				AppInfo appInfo = new AppInfo();
				appInfo.setId(null);
				appInfo.setSlug(gameInfo.getSlug());
				int version;
				// getLocalAppInfo scans every installed package, so this loop costs one full scan
				// per game.
				AppInfo localAppInfo = MyGameUtil.getLocalAppInfo(gameInfo.getSlug());
				// Per game: an upgrade that is pending but not running reports 0; otherwise the
				// device versionCode, or the stored versionCode when the package is not on the
				// device. E.g. isUpGrade true and isUpGrading false gives 0; no upgrade and device
				// versionCode 12 gives 12.
				if (gameInfo.isUpGrade() && !gameInfo.isUpGrading()) {
					version = 0;
				} else if (localAppInfo == null) {
					version = gameInfo.getVersionCode();
				} else {
					version = localAppInfo.getVersion();
				}
				appInfo.setVersion(version);
				appInfoList.add(appInfo);
			}
		}
		return appInfoList;
	}

	/**
	 * 判断此游戏是否是安装到SD卡上
	 * 
	 * @return
	 */
	public static boolean isAppInstallSDCard(String slug) {
		boolean ret = false;
		PackageManager packageManager = AppContent.getInstance()
				.getPackageManager();
		try {
			// A missing package throws NameNotFoundException, which leaves ret false.
			ApplicationInfo ai = packageManager.getApplicationInfo(slug, 0);
			if ((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				ret = true;
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 判断此游戏是否已安装
	 * 
	 * @param slug
	 * @return
	 */
	public static boolean isAppInstalled(String slug) {
		boolean ret = false;
		PackageManager packageManager = AppContent.getInstance()
				.getPackageManager();
		try {
			// getApplicationInfo throws rather than returning null for an unknown package, so the
			// catch is the not-installed path.
			ApplicationInfo packageInfo = packageManager.getApplicationInfo(
					slug, 0);
			if (packageInfo != null) {
				ret = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 判断本地是否有此游戏，同时返回本地游戏信息-version, slug, signmd5
	 * 
	 * @param packageName
	 * @return
	 */
	public static AppInfo getLocalAppInfo(String packageName) {
		AppInfo appInfo = null;
		PackageManager pm = AppContent.getInstance().getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo != null && packageInfo.applicationInfo != null) {
				// get user apps
				if ((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) <= 0) {
					if (packageInfo.applicationInfo.packageName
							.equals(packageName)) {
						appInfo = new AppInfo();

						appInfo.setVersionName(packageInfo.versionName);
						appInfo.setVersion(packageInfo.versionCode);
						appInfo.setSlug(packageName);
						try {
							// A second lookup fetches the signatures and only the first one is
							// hashed; if the package disappears between the two calls, the AppInfo
							// is returned without an MD5.
							Signature[] sigs = pm
									.getPackageInfo(
											packageInfo.applicationInfo.packageName,
											PackageManager.GET_SIGNATURES).signatures;

							if (sigs.length > 0) {
								appInfo.setSignMD5(MD5.md5_bytearray(sigs[0]
										.toByteArray()));
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						// Package names are unique, so the scan stops at the first match.
						break;
					}
				}
			}
		}
		return appInfo;
	}

	public static int getApkSize(Context context) {
		PackageManager pm = AppContent.getInstance().getPackageManager();
		PackageInfo pinfo = null;
		try {
			pinfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (Exception ex) {
			return 0;
		}

		if (pinfo == null) {
			return 0;
		}

		ApplicationInfo appinfo = pinfo.applicationInfo;

		int apkSize = 0;
		// publicSourceDir is the installed APK; for a regular file freshly opened, available()
		// gives its length in bytes. A failed lookup or read gives 0.
		File apkFile = new File(appinfo.publicSourceDir);
		if (apkFile.exists() && apkFile.canRead()) {
			try {
				FileInputStream fis = new FileInputStream(apkFile);
				apkSize = fis.available();
				fis.close();
			} catch (FileNotFoundException e) {
				apkSize = 0;
			} catch (IOException e) {
				e.printStackTrace();
				apkSize = 0;
			}

		}
		return apkSize;
	}

	public static void loadMyGame(List<AppInfo> appInfoList, boolean isLogined) {
		// init app list
		if (null == appInfoList) {
			// get user's all apps
			appInfoList = getAllApps();
		}

		// A null list has already been replaced by all user apps on the device; the request
		// carries the SDK level as apiLevel.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("apiLevel", AppContent.getInstance().getSdkVersion());
		Type jsonType = new GameInfoListTypeToken().getType();
		// Status 1 is set before the request; here it goes back to 0 only when the post throws
		// UnsupportedEncodingException.
		AppContent.getInstance().setLoadMyGamesStatus(1);
		try {
			// The response is parsed as the type from GameInfoListTypeToken and handled by
			// MyGamesResponseHandler together with the login flag.
			GCAsyncHttpClient.getInstance().post(null,
					ServiceHost.getInstance().getMyGamesURL(paramMap),
					appInfoList, new MyGamesResponseHandler(jsonType, isLogined));
		} catch (UnsupportedEncodingException e) {
			AppContent.getInstance().setLoadMyGamesStatus(0);
		}
	}

	public static int getMyGamesInstallCount(){
		synchronized (installedGames) {
			return installedGames.size();
		}
	}

	public static boolean isGameInstalled(GameInfo gameInfo) {
		boolean installed = false;
		synchronized (installedGames) {
			// Compares ids of the stored values; an empty map gives false at once.
			if (!installedGames.isEmpty()) {
				for (Map.Entry<Integer, GameInfo> entry : MyGameUtil.installedGames
						.entrySet()) {
					if (gameInfo.getId() == entry.getValue()
							.getId()) {
						installed = true;
						break;
					}
				}
			}
		}
		return installed;
	}

	static void addInstalledGame(GameInfo gameInfo) {
		synchronized (installedGames) {
			installedGames.put(gameInfo.getId(), gameInfo);
		}
	}

	public static void reportMyGames(boolean isLogined) {
		// Runs MyGameLoadRunnable on a new thread and returns immediately.
		new Thread(new MyGameLoadRunnable(isLogined)).start();
	}

	public static void addGame(GameInfo gameInfo) {
		synchronized (gameSignMD5s) {
			gameSignMD5s.put(gameInfo.getId(), gameInfo.getSigMD5());
		}
	}

	public static String getMyGameSignMD5(int id) {
		synchronized (gameSignMD5s) {
			return gameSignMD5s.get(id);
		}
	}

	public static int getMyGameSignMD5Count() {
		synchronized (gameSignMD5s) {
			return gameSignMD5s.size();
		}
	}

	/**
	 * 检查该游戏签名是否冲突
	 * @param gameId
	 * @param sn
	 * @return
	 */
	public static boolean isSignConflict(int gameId, String sn) {
		synchronized (gameSignMD5s) {
			String online = gameSignMD5s.get(gameId);
			// A conflict needs both MD5s present and different ignoring case: online "AB12" and
			// local "ab12" is no conflict, and a missing value on either side is never a conflict.
			return !StringUtil.isEmptyOrNull(online)
					&& !StringUtil.isEmptyOrNull(sn)
					&& !sn.equalsIgnoreCase(online);
		}
	}

	/**
	 * 检查该游戏签名是否冲突
	 * @param gameInfo
	 * @return
	 */
	public static boolean isSignConflict(GameInfo gameInfo) {
		int id = gameInfo.getId();
		String sn = gameInfo.getSigMD5Local();
		// When the local MD5 is not yet known, it is computed from the installed package and
		// stored on gameInfo, so later calls skip the package scan; this lookup runs outside the
		// lock.
		if (StringUtil.isEmptyOrNull(sn)) {
			AppInfo localAppInfo = MyGameUtil.getLocalAppInfo(gameInfo.getSlug());
			if (localAppInfo != null) {
				gameInfo.setSigMD5Local(localAppInfo.getSignMD5());
				sn = localAppInfo.getSignMD5();
			}
		}
		
		synchronized (gameSignMD5s) {
			String online = gameSignMD5s.get(id);
			return !StringUtil.isEmptyOrNull(online)
					&& !StringUtil.isEmptyOrNull(sn)
					&& !sn.equalsIgnoreCase(online);
		}
	}
	
	public static void updateUserItemStatus(String itemId){
		// A null id sends nothing.
		if (itemId != null) {
			new MarkItemReadTask(itemId).execute(itemId);
		}
	}
}
