/*
 * Eagerly created singleton that reports device details to a service and checks for app updates.
 * reportHwidAndCheckUpgrade builds a parameter map from AppContent and Build values and posts it
 * through GCAsyncHttpClient with a DeviceUpdateResponseHandler, while checkUpdate issues a GET to
 * the update URL with a VersionCheckResponseHandler. Both handlers are given this instance
 * together with the caller's Handler. versionInfo and versionCheckResult are package-visible,
 * starting as null and VERSION_IS_LATEST, and are read back through the getters.
 */
package com.eldatro.gamecenter.util;

import android.os.Build;
import android.os.Handler;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.DeviceInfo4GC;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;
import com.alsatec.log.LOG;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager{
	static final LOG log = LOG.get(UpdateManager.class);
	
	private static UpdateManager instance = new UpdateManager();
	
	private UpdateManager(){
		
	}
	
	public static UpdateManager getInstance(){
		return instance;
	}
	
	GameCenterVersionInfo versionInfo;
	private String updateUrl = null;	
	int versionCheckResult = VERSION_IS_LATEST;
	public GameCenterVersionInfo getVersionInfo() {
		return versionInfo;
	}
	public int getVersionCheckResult() {
		return versionCheckResult;
	}
	/**
	 * Possible values of versionCheckResult.
	 */
	public static final int VERSION_IS_LATEST = 0;
	public static final int VERSION_IS_COMPATIBLE = 1;
	public static final int VERSION_IS_DISABLED = 2;
	public static final int VERSION_NO_CHECKED = 3;
	
	public void reportHwidAndCheckUpgrade(final int source,final Handler handler){
		 // imei and mac_addr are added only when non-null; every other value is put as returned,
		 // and app_vc is sent as a string.
		 final Map param = new HashMap(); 
		String imei = AppContent.getInstance().getIMEI();
		if(imei!=null)
			param.put("imei",imei);
		String mac_addr = AppContent.getInstance().getLocalMacAddress();
		if(mac_addr!=null)
			param.put("mac_addr",mac_addr);
		param.put("api_level",AppContent.getInstance().getOSCode());
		
		
		param.put("os_ver",AppContent.getInstance().getOSVersion());
		param.put("model",AppContent.getInstance().getModel());
		param.put("manufacturer",Build.MANUFACTURER);
		param.put("flash_ver",AppContent.getInstance().getFlashVersion());
		param.put("air_ver",AppContent.getInstance().getAirVersion());
		param.put("app_vc",String.valueOf(AppContent.getInstance().getVersionCode()));
		try {
			// An UnsupportedEncodingException from getting the URL or posting is caught and
			// ignored.
			final String requestUrl = ServiceHost.getInstance().getReportDeviceInfoURL(); 
		    GCAsyncHttpClient.getInstance().post(null,requestUrl,param,new DeviceUpdateResponseHandler(this,DeviceInfo4GC.class,source,handler));
		    
		} catch (UnsupportedEncodingException e) {
		}
	}
	
	public void checkUpdate(int source,final Handler handler) {
		// The URL is resolved from the first source it is asked for and then reused, so later
		// calls with another source still request that first URL.
		if(StringUtil.isEmptyOrNull(updateUrl)){
			updateUrl = ServiceHost.getInstance().getUpdateUrl(source);
		}
		GCAsyncHttpClient.getInstance().get(null,updateUrl, new VersionCheckResponseHandler(this, GameCenterVersionInfo.class, null, true,handler));
	}
}
