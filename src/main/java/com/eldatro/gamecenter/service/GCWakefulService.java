/*
 * Runs the app's periodic network jobs on a background thread through WakefullIntentService,
 * choosing the job from an int "flags" extra. A flag can register the device and upload logs and
 * news, poll for new messages, replies and threads, check for a newer app version, fetch profiles,
 * or run all pulls together. Each request goes synchronously through a SyncHttpClient and is
 * parsed by a SyncHttpResponseHandler with a type token. IOExceptions are printed and swallowed,
 * so one failed call does not stop the next. Results go to shared preferences or the static
 * per-user circle map, and a "notification_result" broadcast signals listeners to refresh.
 */
package com.eldatro.gamecenter.service;

import android.content.Intent;
import android.os.Build;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.event.EventHelper;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.DeviceInfo4GC;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;
import com.eldatro.gamecenter.model.PushNotificationItems;
import com.eldatro.gamecenter.model.RssMessages;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.notify.NotifyManager;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public	class GCWakefulService extends WakefullIntentService {

    private int command;
    private SyncHttpClient httpClient;
    /**
     * Circle-update flags keyed by user id, then by circle id. The map is static so it outlives
     * each short-lived service instance, and synchronized because the worker thread writes it
     * while callers read it through getUserCircleUpdates.
     */
    private static volatile Map<String, Map<Long, Boolean>> circleUpdatesByUid= Collections.synchronizedMap(new HashMap<String, Map<Long, Boolean>>());
    /**
     * Returns null when no circle check has stored a result for the current uid.
     */
    public static Map<Long, Boolean> getUserCircleUpdates(){
      return circleUpdatesByUid.get(AppContent.getInstance().getUid());
    }
    
    /**
     * Static, so it is shared across service instances; each run of startReqGCInfo that passes the
     * retry check resets it to false.
     */
    private static boolean updateRequested = false;
    
    public void startReqGCInfo(boolean isRetry) {
    	
    	// A retry is skipped only while updateRequested is true; a first attempt, with isRetry
    	// false, always proceeds.
    	if(isRetry &&updateRequested){
    		return;
    	}
    	updateRequested = false;
    	
        SyncHttpResponseHandler<GameCenterVersionInfo> responseHandler
                = new SyncHttpResponseHandler<GameCenterVersionInfo>
                (httpClient.get(ServiceHost.getInstance().getUpdateUrl(AppContent.getInstance().getVersionCode())),
                        new GameCenterVersionInfoTypeToken(this).getType());
        try {
            GameCenterVersionInfo gcInfo = responseHandler.getResponse();
            // A 200 with a parsed body, or a 400, hands the returned version code to
            // NotifyManager; any other status code does nothing.
            if (responseHandler.getResponseCode() == 200) {
                if (gcInfo != null) {
                    NotifyManager.getInstance().registerUpdateNotify(gcInfo.getVersionCode());
                }
            } else if (responseHandler.getResponseCode() == 400) {

            	NotifyManager.getInstance().registerUpdateNotify(gcInfo.getVersionCode());
            }
           
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public GCWakefulService() {
        super("GCWakefulService");
        // httpClient is an instance field and still null here, so every service instance builds
        // its own client around the shared GCAsyncHttpClient.
        if (httpClient == null) {
            httpClient = new SyncHttpClient(GCAsyncHttpClient.getInstance());
        }
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        if (intent != null) {
            // With a null intent the previous command value stays; on a fresh instance that is 0,
            // which matches none of the branches below.
            command = intent.getIntExtra("flags", FLAG_DEFAULT);
        }
        // Flags without a branch here, such as FLAG_BOOT or the push start and stop flags, fall
        // through and do nothing.
        if (command == FLAG_REPEAT) {
        	syncDeviceAndLog();
        } else if (command == FLAG_DELAY) {
        	pullPushNotifications();
        } else if (command == FLAG_REPEAT2) {
        	// the daily alarm triggers no work here
        }else if(command == FLAG_REPEAT3){
        	startReqGCInfo(false);
        }else if (command==FLAG_FETCH_PROFILES){
        	AccountInfoUtil.doProfileTask(AppContent.getInstance().getUid());
        }else if(command==FLAG_PUSHNOTIFICATION){
        	pullAllUpdates();
        }
    }
    
    
    private void pullRssMessages(){
        // Skipped entirely when news notifications are turned off, so the last-pull time does not
        // advance.
        if(SharedPerferencesUtils.getRecvNewsNotify()){
            long lastTime = SharedPerferencesUtils.getLastPullMessageTime();
            Map<String, String> params = new HashMap<String, String>();
            params.put("rows", "1");
            // Requests a single row after the stored time, which is enough to decide whether to
            // notify.
            params.put("after", String.valueOf(lastTime));
            SyncHttpResponseHandler<RssMessages> responseHandler = new SyncHttpResponseHandler<RssMessages>(
                httpClient.get(ServiceHost.getInstance().getPushRssURL(params)), new RssMessagesTypeToken(this).getType());
            try {
                RssMessages rss = responseHandler.getResponse();
                if (rss != null) {
                    if (rss.size() > 0) {
                        NotifyManager.getInstance().registerNotify(rss);
                    }
                    // Saved on every non-null response, including an empty one, so the next pull
                    // starts after this time.
                    SharedPerferencesUtils.setLastPullMessageTime(rss.getLatestTime());
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void pullPushNotifications() {
        // Three polls share this one preferences object. Each only raises its "new" flag to true,
        // never lowers it, and all three are saved together at the end.
        final UserPerferences userPerferences = SharedPerferencesUtils.getUserPerferences(AppContent.getInstance().getUid());
        Map<String, String> params = new HashMap<String, String>();
        if (userPerferences.accessMessageTime != 0) {
            params.put("after", String.valueOf(userPerferences.accessMessageTime));
        } else {
            params.put("after", "0");
        }
        params.put("rows", "1");
        SyncHttpResponseHandler<PushNotificationItems> rh = new SyncHttpResponseHandler<PushNotificationItems>(httpClient.get(ServiceHost.getInstance().getPushNotificationsURL(params)),  new PushNotificationItemsTypeToken(this).getType());
        try {
            PushNotificationItems items = rh.getResponse();
            if (items != null) {
                if (items.size() > 0) {
                    userPerferences.newMsgNum = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A fresh map, because the replies and threads queries use different parameters from the
        // message query.
        params = new HashMap<String, String>();
        if (userPerferences.accessRepliesTime != 0) {
            params.put("lastRepliedAfter", String.valueOf(userPerferences.accessRepliesTime));
        }
        params.put("start", "0");
        params.put("end", "0");
        // start and end are both 0 and the author is the current uid; only whether the result is
        // non-empty is used.
        params.put("authorId", AppContent.getInstance().getUid());
        SyncHttpResponseHandler<ThreadReplies> repliesHandler = new SyncHttpResponseHandler<ThreadReplies>(httpClient.get(ServiceHost.getInstance().getPushRepliesURL(params)), new ThreadRepliesTypeToken(this).getType());
        try {
            ThreadReplies replies = repliesHandler.getResponse();
            if (replies != null) {
                if (replies.size() > 0) {
                    userPerferences.newRepliesNum = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The replies map is reused for the threads query, so lastRepliedAfter must be overwritten
        // or removed here to keep the replies cutoff out of it.
        if (userPerferences.accessThreadsTime != 0) {
            params.put("lastRepliedAfter", String.valueOf(userPerferences.accessThreadsTime));
        } else {
            params.remove("lastRepliedAfter");
        }
        SyncHttpResponseHandler<Threads> rp = new SyncHttpResponseHandler<Threads>(httpClient.get(ServiceHost.getInstance().getPushNThreadsURL(params)), new ThreadsTypeToken(this).getType());
        try {
            Threads threads = rp.getResponse();
            if (threads != null) {

                if (threads.size() > 0) {
                    userPerferences.newThreadsNum = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Saved even if every request failed; earlier true flags survive because none are cleared
        // above.
        SharedPerferencesUtils.saveUserPerferences(userPerferences);
        final Intent intent = new Intent("notification_result");
        AppContent.getInstance().sendBroadcast(intent);

    }
    
    
    private void pullCircleUpdates(){
    	String uid = AppContent.getInstance().getUid();
    	// The user's circles with their timestamps, read from local SQLite and posted as-is to ask
    	// which circles changed.
    	Map<String, Long> circleids = AppContent.getInstance().getMyCirclesSqlite().getMyCircleListTs(uid);
    	// With no circles the request is skipped and any earlier map for this uid stays, but the
    	// broadcast below still fires.
    	if(!circleids.isEmpty()){
      SyncHttpResponseHandler<Map<Long, Boolean>> rh = null;
      try {
        Type type = new LongBooleanMapTypeToken(this).getType();
        rh = new SyncHttpResponseHandler<Map<Long, Boolean>>(httpClient
                    .post(ServiceHost.getInstance().getCheckUserGroupsUpdateUrl(), circleids), type);

        Map<Long, Boolean> circleHasUpdate = rh.getResponse();
        // On success this replaces the uid's previous map whole; on an IOException the old map is
        // kept.
        circleUpdatesByUid.put(uid, circleHasUpdate);
      } catch (IOException e) {
        e.printStackTrace();
      }
    	}
    	
        final Intent intent = new Intent("notification_result");
        AppContent.getInstance().sendBroadcast(intent);

    }
    
    
    private void syncDeviceAndLog(){
    	boolean hasReported = true;
        // A unique id of 0 means the device has not been registered yet, so it is reported first.
        if (AppContent.getInstance().getUniqueID() == 0) {
            // If registration fails, logs and news are skipped this time and registration is tried
            // again the next time this command runs.
            if (reportDeviceInfo() == null) {
                hasReported = false;
            }
        }
        if (hasReported) {
            // Local logs are sent only while the app has not been exited.
            if (!AppContent.getInstance().isExited()) {
                EventHelper.getInstance().sendLocalLog(true);
            }
            pullRssMessages();
        }
    }
    
    /**
     * News comes first, then messages, replies and threads, then circle updates. Failures in one
     * step do not stop the others. Both later steps broadcast, so "notification_result" is sent
     * twice.
     */
    private void pullAllUpdates(){
    	pullRssMessages();
    	
    	pullPushNotifications();
    	
    	pullCircleUpdates();
    }
    

    private DeviceInfo4GC reportDeviceInfo() {
        Map<String, String> params = new HashMap<String, String>();
        String imei = AppContent.getInstance().getIMEI();
        // IMEI and MAC address are left out when unavailable; the other fields are always sent.
        if (imei != null) {
            params.put("imei", imei);
        }
        String macAddr = AppContent.getInstance().getLocalMacAddress();
        if (macAddr != null) {
            params.put("mac_addr", macAddr);
        }
        params.put("api_level", AppContent.getInstance().getOSCode());
        params.put("os_ver", AppContent.getInstance().getOSVersion());
        params.put("model", AppContent.getInstance().getModel());
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("flash_ver", AppContent.getInstance().getFlashVersion());
        params.put("air_ver", AppContent.getInstance().getAirVersion());
        params.put("app_vc", String.valueOf(AppContent.getInstance().getVersionCode()));
        DeviceInfo4GC info4gc = null;
        SyncHttpResponseHandler<DeviceInfo4GC> rh = new SyncHttpResponseHandler<DeviceInfo4GC>(httpClient.post(ServiceHost.getInstance().getReportDeviceInfoURL(), new RequestParams(params)), new DeviceInfo4GCTypeToken(this).getType());
        try {
            info4gc = rh.getResponse();
            if (info4gc != null) {
                // Stores the server-assigned hardware id as the unique id, so later FLAG_REPEAT
                // runs skip registration.
                AppContent.getInstance().setUniqueID(info4gc.getHardwareID());
                GPlusLogUtil.d("GetDeviceInfo", "ok:", info4gc.getHardwareID());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // null after a network failure or an empty response, which syncDeviceAndLog treats as not
        // reported.
        return info4gc;
    }

	/**
	 * Command codes read from the "flags" extra by doWakefulWork and by GCDownloadService; each
	 * service has branches for only some of them.
	 */
	public static int FLAG_DEFAULT = 0;
    public static int FLAG_BOOT = 1;
    public static int FLAG_CONN_TRIGGER = 2;
    public static int FLAG_DELAY = 3;
    public static int FLAG_REPEAT = 4;
    public static int FLAG_REPEAT2 = 5;
    public static int FLAG_REPEAT3 = 6;
    public static int FLAG_PUSHNOTIFICATION = 7;
    public static int FLAG_START_PUSHNOTIFICATION = 8;
    public static int FLAG_STOP_PUSHNOTIFICATION = 9;
    public static int FlAG_DOWNLOAD_APK = 10;    
    public static int FlAG_DOWNLOADED_APK = 11;
    public static int FLAG_FAKEBOOT = 12;
	public static int FLAG_RESTART_PUSHNOTIFICATION = 13;
	public static int FLAG_FETCH_PROFILES = 14;
	public static int FLAG_LOCAL = 999;

}
