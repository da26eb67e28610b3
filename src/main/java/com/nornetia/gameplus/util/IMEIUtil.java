/*
 * Reads device identifiers from the telephony service and secure settings, and caches the IMEI and
 * Android ID in static fields. The no-argument getImei returns a value only after getImei(Context)
 * or initImei has stored one.
 */
package com.nornetia.gameplus.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Random;

public class IMEIUtil {
	private static String imei = null;
	private static String android_id = null;
	public static String getImei(Context context){
		// Only a non-null IMEI is cached, so a null result is looked up again on the next call; an
		// exception returns "" and caches nothing.
		if(imei!=null)
			return imei;
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			return imei;
		}catch (Exception e){
			e.printStackTrace();
			return "";
		}
	}
	public static void initImei(Context context){
		getImei(context);
	}
	
	public static String getImei(){
		if(imei==null){
			return "";
		}
		return imei;
	}
	
	public static String getAndroidId(Context context){
		if(android_id!=null)
			return android_id;
		try {
			android_id = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}catch (Exception e){
			e.printStackTrace();
			return "";
		}
		return android_id;
	}
	
	public static String creatPushId(Context context){
		String result = MD5Util.md5(getImei(context)+getAndroidId(context));
		// The seeded random suffix runs from 0 to 999999, so it has one to six digits, and calls
		// in the same millisecond get the same suffix.
		Random random = new Random(System.currentTimeMillis());
		int x = random.nextInt(1000000);
		return result+x;
	}
	
	public static String getSimId(Context context) {
		String sim = "";
		try {
			final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			sim = tm.getSimSerialNumber();
			if (null != sim) {
				return sim;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			sim = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sim;
	}
	
	public static String getDeviceIdAndroidId(Context context){
		return getImei(context)+"-"+getAndroidId(context);
	}
}
