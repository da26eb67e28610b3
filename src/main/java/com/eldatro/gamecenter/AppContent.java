/*
 * Application singleton that sets up shared services when the process starts and then holds
 * device, version and login state for the rest of the app. onCreate stores the instance,
 * configures the game SDK, crash reporting and the device id, opens the two SQLite helpers and
 * creates the main-thread handler. Most other values are read lazily from resources, the build or
 * SharedPreferences and cached in fields. Login flows open the game SDK views, whose callbacks end
 * in AccountInfoUtil and the profile stored here, and observers registered here receive install
 * status updates pushed through the main handler.
 */
package com.eldatro.gamecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.PixelFormat;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.db.MyCirclesSqliteHelper;
import com.eldatro.gamecenter.db.SqliteHelper;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.DeviceInfo4GC;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.receiver.BootReceiver;
import com.eldatro.gamecenter.service.GPlusGameCenterService;
import com.eldatro.gamecenter.service.SwitchLoginService;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.UiUtil;
import com.eldatro.gamecenter.util.WXUtils;
import com.eldatro.gamecenter.util.WeiboUtils;
import com.alsatec.gchelper.util.HTTPClientFactory;
import com.alsatec.log.LOG;
import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.config.Assembly;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpPostSender;

/**
 * Crash reports carry only the listed fields; CUSTOM_DATA is where the UUID, build name and client
 * type added in initAcra appear.
 */
@ReportsCrashes(formKey = "", customReportContent = { ReportField.APP_VERSION_CODE, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.DEVICE_ID, ReportField.STACK_TRACE, ReportField.CUSTOM_DATA })
public class AppContent extends Application implements IWeiboHandler.Response {
    // Shared logger, also used by the SDK login callback classes in this package.
    static final LOG log = LOG.get(AppContent.class);

    public static final int MESSAGE_DO_BACK = 1999;
    // The hex values 0x7dd through 0x7e1 are 2013 to 2017; MessageHandler compares msg.what
    // against the literals 2014 to 2017, so these constants and those literals have to stay equal.
    public static final int MESSAGE_ISNTALLGAME_UPDATE = 0x7dd;
    public static final int MESSAGE_INSTALLING_NOTIFY = 0x7de;
    public static final int MESSAGE_LOGINTIP = 0x7df;
    public static final int MESSAGE_INSTALLEDAPP = 0x7e0;
    public static final int MESSAGE_REMOVEDAPP = 0x7e1;
    // Cached per-install id; null or empty means it has not yet been loaded from the uuid_info
    // preferences.
    private String uid;
    // Server-assigned hardware id; 0 means unset, which makes getUniqueID look in the device_info
    // preferences again.
    private long uniqueId;
    private String channelId;
    private String locale;
    private int versionCode;
    private String versionName;
    private String fullVersionName;
    private String model;
    private String osCode;
    private String osVersion;
    private String fullOsVersion;
    private String imei;
    private String androidId;
    private String sdkVersion;
    private boolean exited;
    // A single LayoutParams object filled by initWindowParams and returned as-is by
    // getWMLayoutParams, so a change made by one caller is seen by every other caller.
    private WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
    private int loadedMyGameStatus;
    private SqliteHelper gameInfoSqlite;
    private Handler mainHandler;
    private MyCirclesSqliteHelper myCirclesSqlite;
    // Volatile so a profile set on one thread is visible to reads on another; null means not
    // loaded yet or logged out.
    private volatile User profile;
    // Set through setAutoLoginFinish; hasLogin reports this flag, not whether a profile exists.
    private boolean autoLoginFinished;
    // Stays null until the first addObserver, which notifyObservers and removeObserver both check
    // for.
    private List<GcObserver> observers;
    // Returns the instance stored in onCreate; it is null before the Application has been created.
    public static AppContent getInstance()
    {
        return instance;
    }
    private static AppContent instance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Has to be set first, because initDeviceId and later code reach the application through
        // getInstance().
        instance = this;
        this.configureSdk();
        // initAcra calls getUid and getFullVersionName, so those values are loaded and cached at
        // this point.
        this.initAcra();
        this.initDeviceId();
        // Game info and circles data live in separate SQLite files, each with its own schema
        // version.
        this.gameInfoSqlite = new SqliteHelper(this, "gplusgamecenter", null, SqliteHelper.getDBVersion());
        this.myCirclesSqlite = new MyCirclesSqliteHelper(this, "circles", null, MyCirclesSqliteHelper.getDBVersion());
        // Created here on the main thread, so the handler delivers its messages on the main
        // looper.
        this.initMainHandler();
        EmotionUtil.parse();
        this.initWindowParams();
        // 将微信分享的appid注册到微信
        WXUtils.registApp(this);
        // 将微博分享的appkey注册到微博
        WeiboUtils.registApp(this);
    }
    // Switches the SDK to its release environment only when the configured server URL points at
    // the release host; Assembly.supportSndaLogin is turned off in every case.
    private void configureSdk(){
        // configure game plus sdk
        if (ServiceHost.SERVER_URL.startsWith("http://api.release.example")) {
            GamePlus.setReleaseEnvironment(true);
        }
        // disable sand login for gc
        Assembly.supportSndaLogin = false;
    }
    // Overlay parameters: a system alert window that never takes focus but is told about touches
    // outside it, sized to its content and anchored at the left edge. y is half the screen height,
    // e.g. 960 on a 1920 pixel tall screen, so the window's top edge starts at the middle of the
    // screen.
    private void initWindowParams()
    {
        this.wmLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.wmLayoutParams.format = PixelFormat.RGBA_8888;
        this.wmLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.wmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        this.wmLayoutParams.alpha = 1.0F;
        this.wmLayoutParams.gravity = (Gravity.LEFT | Gravity.TOP);
        this.wmLayoutParams.x = 0;
        this.wmLayoutParams.y = (UiUtil.getScreenHeight(this) / 2);
        this.wmLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        // Empties the shared image cache to hand memory back when the system reports low memory.
        ImageLoader.getInstance().clearAllCache(false);
        GPlusLogUtil.d("AppContent", "onLowMemory");
    }

    private void initMainHandler()
    {
        this.mainHandler = new MessageHandler(this);
    }

    // Calls each registered observer in the order it was added and does nothing before the first
    // addObserver; MessageHandler uses this with statuses 1, 3 and 4.
    public void notifyObservers(int id, String status)
    {
        if (this.observers != null)
            for (AppContent.GcObserver observer : this.observers)
                observer.update(id, status);
    }

    public Handler getMainHandler()
    {
        return this.mainHandler;
    }

    public SqliteHelper getGameInfoSqlite()
    {
        return this.gameInfoSqlite;
    }

    public MyCirclesSqliteHelper getMyCirclesSqlite()
    {
        return this.myCirclesSqlite;
    }

    // Drops ACRA's default senders and registers one HTTP POST sender for the crash report URL, so
    // reports go only there, tagged with the install UUID, the full build name and a fixed client
    // type.
    private void initAcra()
    {
        ACRA.init(this);
        ErrorReporter.getInstance().removeAllReportSenders();
        ErrorReporter.getInstance().putCustomData("UUID", this.getUid());
        ErrorReporter.getInstance().putCustomData("BUILD_NUM", this.getFullVersionName());
        ErrorReporter.getInstance().putCustomData("x-client-type", "GPLUS_GC");
        HttpPostSender sender = new HttpPostSender(ServiceHost.getInstance().getCrashReportUrl(), null);
        ErrorReporter.getInstance().addReportSender(sender);
    }

    // Returns the per-install id and creates it on first use: a random UUID is written to the
    // uuid_info preferences with newFlag set to true, and later calls and later launches read the
    // same value back until saveUid replaces it.
    public String getUid()
    {
        if (StringUtil.isEmptyOrNull(this.uid))
        {
            SharedPreferences pref = getSharedPreferences("uuid_info", MODE_PRIVATE);
            String uuid;
            if (!pref.contains("uuid"))
            {
                uuid = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("uuid", uuid);
                editor.putBoolean("newFlag", true);
                editor.commit();
            }
            else
            {
                uuid = pref.getString("uuid", "uuid");
            }

            this.uid = uuid;
        }

        return this.uid;
    }

    // Replaces the id in memory and in preferences and updates the uid default header of the
    // shared HTTP client, so later requests carry the new value.
    public void saveUid(String uid)
    {
        this.uid = uid;
        SharedPreferences pref = getSharedPreferences("uuid_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uuid", uid);
        editor.commit();
        HTTPClientFactory.get().getConfig().getDefaultHeaders().put("uid", uid);
    }

    // Persists the hardware id, caches it and sets it as the hwid default header;
    // DeviceInfoHandler calls this after reportDeviceInfo succeeds.
    public void setUniqueID(long id)
    {
        SharedPreferences pref = getSharedPreferences("device_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("deviceID", id);
        editor.commit();
        this.uniqueId = id;
        HTTPClientFactory.get().getConfig().getDefaultHeaders().put("hwid", String.valueOf(id));
    }

    // Treats 0 as unset and falls back to the stored deviceID, still returning 0 if nothing was
    // ever stored. clearResourceWhenAppExit resets the field to 0, so the next call reloads it
    // from preferences.
    public long getUniqueID()
    {
        if (this.uniqueId == 0L)
        {
            SharedPreferences pref = getSharedPreferences("device_info", MODE_PRIVATE);
            if (pref.contains("deviceID"))
                this.uniqueId = pref.getLong("deviceID", 0L);
        }
        return this.uniqueId;
    }

    // Like the getters below it, fills its field on the first call that finds it null or empty and
    // returns the cached value after that; the channel comes from a string resource.
    public String getChannelId()
    {
        if (StringUtil.isEmptyOrNull(this.channelId))
            this.channelId = getResources().getString(R.string.channelId);
        return this.channelId;
    }

    public String getLocale()
    {
        if (StringUtil.isEmptyOrNull(this.locale))
            this.locale = Locale.getDefault().toString();
        return this.locale;
    }

    public int getVersionCode()
    {
        // 0 counts as not loaded, so a versionCode of 0 causes the resource to be read again.
        if (this.versionCode == 0)
            this.versionCode = getResources().getInteger(R.integer.versionCode);
        return this.versionCode;
    }

    public String getVersionName()
    {
        if (StringUtil.isEmptyOrNull(this.versionName))
            this.versionName = getResources().getString(R.string.version);
        return this.versionName;
    }

    public String getFullVersionName()
    {
        // Joins the version and build strings with one space, e.g. version 2.1 and build 345 give
        // 2.1 345.
        if (StringUtil.isEmptyOrNull(this.fullVersionName))
            this.fullVersionName = (getResources().getString(R.string.version) + " " + getResources().getString(R.string.build));
        return this.fullVersionName;
    }

    public String getModel()
    {
        if (StringUtil.isEmptyOrNull(this.model))
            this.model = Build.MODEL;
        return this.model;
    }

    public String getOSCode()
    {
        if (StringUtil.isEmptyOrNull(this.osCode))
            this.osCode = String.valueOf(Build.VERSION.SDK_INT);
        return this.osCode;
    }

    public String getOSVersion()
    {
        if (StringUtil.isEmptyOrNull(this.osVersion))
            this.osVersion = Build.VERSION.RELEASE;
        return this.osVersion;
    }

    public String getFullOSVersion()
    {
        // Prefixes the release string, e.g. 4.4 becomes Android 4.4.
        if (StringUtil.isEmptyOrNull(this.fullOsVersion))
            this.fullOsVersion = ("Android " + Build.VERSION.RELEASE);
        return this.fullOsVersion;
    }

    // Reads the telephony device id once during onCreate; getIMEI only returns this cached field
    // and never queries again. It goes through getInstance(), so it relies on instance already
    // being set.
    private void initDeviceId()
    {
        if (StringUtil.isEmptyOrNull(this.imei))
        {
            TelephonyManager telManager = (TelephonyManager)getInstance().getSystemService(TELEPHONY_SERVICE);
            if (telManager != null)
            {
                this.imei = telManager.getDeviceId();
            }
            else
                this.imei = "000000000000000";
        }
    }

    public String getAndroidId()
    {
        // Reads android_id from the secure settings and only if that returns null from the system
        // settings; an empty result is looked up again on the next call.
        if (StringUtil.isEmptyOrNull(this.androidId))
        {
            this.androidId = Settings.Secure.getString(getContentResolver(), "android_id");
            if (this.androidId == null)
            {
                this.androidId = Settings.System.getString(getContentResolver(), "android_id");
            }
        }
        return this.androidId;
    }

    public String getIMEI()
    {
        return this.imei;
    }

    public String getSdkVersion()
    {
        if (StringUtil.isEmptyOrNull(this.sdkVersion))
            this.sdkVersion = Build.VERSION.SDK;
        return this.sdkVersion;
    }

    // Returns the MAC address from the current Wi-Fi connection info, or null when the Wi-Fi
    // service or its connection info is unavailable; reportDeviceInfo then leaves mac_addr out.
    public String getLocalMacAddress()
    {
        WifiManager wifi = (WifiManager)getSystemService(WIFI_SERVICE);
        if (wifi != null)
        {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null)
            {
                return info.getMacAddress();
            }
            return null;
        }
        return null;
    }

    public int getloadedMyGameStatus()
    {
        return this.loadedMyGameStatus;
    }

    public void setLoadMyGamesStatus(int loadedMyGameStatus)
    {
        this.loadedMyGameStatus = loadedMyGameStatus;
    }


    // Posts device details to the device info endpoint; imei and mac_addr are added only when
    // non-null, the other fields always. DeviceInfoHandler parses the reply and its success path
    // stores the returned hardware id through setUniqueID.
    public void reportDeviceInfo()
    {
        Map params = new HashMap();
        String value = getIMEI();
        if (value != null) {
            params.put("imei", value);
        }
        value = getLocalMacAddress();
        if (value != null) {
            params.put("mac_addr", value);
        }
        params.put("api_level", getOSCode());
        params.put("os_ver", getOSVersion());
        params.put("model", getModel());
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("flash_ver", getFlashVersion());
        params.put("air_ver", getAirVersion());
        params.put("app_vc", String.valueOf(getVersionCode()));
        try {
            GCAsyncHttpClient.getInstance().post(null, ServiceHost.getInstance().getReportDeviceInfoURL(), params, new DeviceInfoHandler(this, DeviceInfo4GC.class, null));
        } catch (UnsupportedEncodingException e) {
        }
    }


    // Returns the versionName of the installed Flash Player package, or 0 when the package lookup
    // throws, for example when it is not installed; getAirVersion does the same for the AIR
    // runtime package.
    public String getFlashVersion(){
        String packageName = "com.adobe.flashplayer";
        String versionName = "0";
        try {
            PackageInfo p = getPackageManager().getPackageInfo(packageName, 0);
            versionName = p.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }
    public String getAirVersion(){
        String packageName = "com.adobe.air";
        String versionName = "0";
        try {
            PackageInfo p = getPackageManager().getPackageInfo(packageName, 0);
            versionName = p.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }
    public boolean isExited()
    {
        return exited;
    }

    public void setExited(boolean exited)
    {
        this.exited = exited;
    }

    // Loads from preferences whenever the cached field is null, so while logged out every call
    // reads preferences again.
    public User getProfile()
    {
        if (profile == null) {
            profile = SharedPerferencesUtils.getProfile();
        }
        return profile;
    }

    // Stores the profile in preferences and in memory; logout passes null here.
    public void setProfile(User profile)
    {
        SharedPerferencesUtils.setProfile(profile);
        this.profile = profile;
    }

    public void setAutoLoginFinish(boolean isAutoLoginFinished)
    {
        autoLoginFinished = isAutoLoginFinished;
    }

    // Reports only whether auto-login has finished, which can differ from isLoggedIn, which checks
    // for a profile.
    public boolean hasLogin(){
        return autoLoginFinished;
    }

    // Duplicates are allowed and are notified once per entry; removeObserver later removes every
    // equal entry.
    public void addObserver(GcObserver observer)
    {
        if (observers == null) {
            observers = new ArrayList();
        }
        observers.add(observer);
    }

    public void removeObserver(GcObserver observer)
    {
        if (observers != null) {
            // Walks backwards so removing an entry does not shift the ones still to be visited;
            // every entry equal to the observer is removed.
            for (int i = observers.size() - 1; i >= 0; i--)
                if (observers.get(i).equals(observer))
                    observers.remove(i);
        }
    }

    // Marks the app exited, forgets the cached hardware id (it stays in preferences) and removes
    // every download task.
    public void clearResourceWhenAppExit() {
        setExited(true);
        uniqueId = 0;
        DownloadManager.getInstance().removeAllDownloadTask();
    }

    // Starts the game center service with an int flags extra: the push notification flag when
    // true, the local flag otherwise.
    public void startNotificaitonService(boolean flags) {
        Intent intent = new Intent(this, GPlusGameCenterService.class);

        int flagStr = flags?BootReceiver.FLAG_PUSHNOTIFICATION:BootReceiver.FLAG_LOCAL;

        intent.putExtra("flags", flagStr);
        startService(intent);
    }

    public WindowManager.LayoutParams getWMLayoutParams() {
        return this.wmLayoutParams;
    }

    public WindowManager getWindowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    // True when getProfile finds a profile in memory or in preferences.
    public boolean isLoggedIn() {
        return getProfile()!=null;
    }
    
    // Starts the switch-login service, logs out, then opens the login view. logout has to run
    // first because showLoginDialog returns without showing anything while isLoggedIn is true;
    // results reach the activity through ActivityLoginCallback.
    public void switchLogin(BaseFragmentActivity activity){
        startService(new Intent(this, SwitchLoginService.class));
        logout(activity);
        getInstance().showLoginDialog(activity, new ActivityLoginCallback(this, activity));
    }

    // Clears the auto-login flag, the stored profile, the SDK session, WebView cookies (synced
    // through CookieSyncManager) and the persistent HTTP cookie store, in that order.
    public void logout(Activity activity){
        AccountInfoUtil.removeAutologinFlag();
        getInstance().setProfile(null);
        GamePlus.my_logout(activity,null);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.createInstance(getInstance()).sync();
        PersistentCookieStore.getInstance(activity).clear();
    }
    
    // Does nothing when already logged in; otherwise opens the SDK login view, whose result
    // GamePlusLoginCallback turns into a call on cb.
    public void showLoginDialog(Activity activity, AccountInfoUtil.LoginCallback cb){
        if(getInstance().isLoggedIn())
            return;
        GamePlus.my_loginView(activity, new GamePlusLoginCallback(this, cb), true, true);
    }
    
    // Opens the SDK reset-password view with no logged-in check, using the callback variant that
    // records no event on cancel.
    public void showResetPasswordDialog(Activity activity, AccountInfoUtil.LoginCallback cb){
        GamePlus.my_resetPwView(activity, new GamePlusLoginNoEventCallback(this, cb), true, true);
    }

    // Records a button click in the game info database under eventId, with the current time in
    // milliseconds as a string; GamePlusLoginCallback uses it when a login is cancelled.
    public static void event(String eventId){
        getInstance().getGameInfoSqlite().updateButtonClickCount(eventId, String.valueOf(Calendar.getInstance().getTimeInMillis()));
    }
    
    // Shows a toast for Weibo share results: code 0 gives the success message, code 2 the failure
    // message followed by the SDK error text in brackets, and any other code shows nothing.
    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
        case 0: // success
            Toast.makeText(this, R.string.share_weibo_success, Toast.LENGTH_LONG).show();
            break;
        case 2: // failure
            Toast.makeText(this, getString(R.string.share_weibo_failed) 
                    + " (" + baseResponse.errMsg + ")", Toast.LENGTH_LONG).show();
            break;
        }
    }
    
    // Receives status changes for an item id; MessageHandler sends 1 after an install, 3 for
    // message 2014 and 4 after a removal.
    public static interface GcObserver
    {
        public abstract void update(int id, String status);
    }
}
