/*
 * Answers questions about the current connection: whether one is up, its ConnectivityManager type,
 * a short label such as "Wifi" or "3G,<operator>", and the MNC of the SIM. A single instance,
 * created on the first getInstance call, holds the ConnectivityManager, while the operator and
 * telephony lookups fetch TelephonyManager on each call.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.eldatro.gamecenter.AppContent;

public class NetworkStateUtil {
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	public static final int NETWORK_TYPE_WIFI = 1;
	public static final int NETWORK_TYPE_3GORWIFI = 2;
	public static final int NETWORK_TYPE_GPRS = 3;

	private static NetworkStateUtil instance = null;

	private ConnectivityManager connectivityManager;

	/**
	 * Creates the shared instance lazily; AppContent must already exist, because the constructor
	 * reads the connectivity service from it.
	 */
	public static NetworkStateUtil getInstance() {
		if (instance == null) {
			instance = new NetworkStateUtil();
		}
		return instance;
	}

	private NetworkStateUtil() {
		connectivityManager = (ConnectivityManager) AppContent.getInstance()
				.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	// 是否处于联网状态
	public boolean IsNetworkAvailable() {
		if (connectivityManager != null) {
			// No active network and a network that is not yet connected both give false.
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				if (info.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	public int getNetWorkType() {
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				return info.getType();
			}
		}
		// -1 means there is no active network.
		return -1;
	}

	public String getMNC() {
		String simOperator = getSimOperator2();
		// The SIM operator string is MCC (3 digits) followed by MNC, so "46001" gives "01". A
		// string shorter than 3 characters gives an empty MNC.
		String MNC = simOperator.length() < 3 ? ""
				: simOperator.substring(3, simOperator.length());
		GPlusLogUtil.i("MNC  is", MNC);
		return MNC;
	}

	private String getSimOperator2() {
		TelephonyManager telManager = (TelephonyManager) AppContent
				.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator returns the SIM's MCC followed by its MNC, which getMNC splits.
		return telManager.getSimOperator();
	}

	public String getCurrentNetworkMark() {
		int netWorkType = getNetWorkType();

		// No active network (-1) is neither Wi-Fi nor 3G, so it also gets the "2G," label.
		if (netWorkType == ConnectivityManager.TYPE_WIFI) {
			return "Wifi";
		} else if (is3G(netWorkType)) {
			return "3G," + GetNetworkOperatorType();
		} else {
			return "2G," + GetNetworkOperatorType();
		}
	}

	/**
	 * 当前网络运营商类型 String
	 * 
	 * @return 例如:中国移动：46000、46002、46007 46000、46002、46007 中国联通：46001、46006 中国电信：46003
	 *         获取的不准确，应该取前5位
	 */
	public static String GetNetworkOperatorType() {

		TelephonyManager telManager = (TelephonyManager) AppContent
				.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

		return telManager.getNetworkOperator();

	}

	/**
	 * 是否 是3G网络
	 * 
	 * @return
	 */
	public static boolean is3G(int netWorkType) {

		int phoneType = netWorkType;
		// A mobile connection is refined through the telephony network type. A telephony type that
		// is still unknown also counts as 3G.
		if (phoneType == ConnectivityManager.TYPE_MOBILE) {
			TelephonyManager telManager = (TelephonyManager) AppContent
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			phoneType = telManager.getNetworkType();
		}

		// Types other than mobile are compared directly against these telephony constants; -1
		// matches none of them and gives false.
		return phoneType == TelephonyManager.NETWORK_TYPE_UMTS
				|| phoneType == TelephonyManager.NETWORK_TYPE_HSDPA
				|| phoneType == TelephonyManager.NETWORK_TYPE_HSUPA
				|| phoneType == TelephonyManager.NETWORK_TYPE_HSPA
				|| phoneType == TelephonyManager.NETWORK_TYPE_HSPAP
				|| phoneType == TelephonyManager.NETWORK_TYPE_LTE
				|| phoneType == TelephonyManager.NETWORK_TYPE_CDMA
				|| phoneType == TelephonyManager.NETWORK_TYPE_EVDO_0
				|| phoneType == TelephonyManager.NETWORK_TYPE_EVDO_A
				|| phoneType == TelephonyManager.NETWORK_TYPE_UNKNOWN;

	}
}
