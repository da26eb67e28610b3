/*
 * Weibo sharing helper: share creates and registers a share API, keeps it for getShareAPI and
 * hands the request to a WeiboShareTask that runs only after authorization succeeds.
 * authorizeThenRun loads a stored token into the static accessToken once, runs the callback at
 * once when the token is still valid, and otherwise starts the SDK authorize flow with a
 * WeiboLoginListener carrying the callback. saveToken writes the token and its expiry to the same
 * preference file and keys that loadToken reads.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;

/**
 * 微博的工具类，用于处理微博SDK的相关细节
 */
public class WeiboUtils {
	
	public static void registApp(Context context) {
		
	}
	
	 /**
	  * Null until share first runs; each share replaces it with a new instance.
	  */
	 static IWeiboShareAPI shareApi;
	 public static IWeiboShareAPI getShareAPI() 
	 { 
		 return shareApi; 
	 }
	 
	public static void share(Context context, ShareUtils.ShareInfo shareInfo) {
		// The Handler binds to the calling thread's Looper, so share must be called on a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		shareApi.registerApp();
		
		AuthCallback task = new WeiboShareTask(shareInfo, handler, context);
		authorizeThenRun(context, task);
	}

	static Oauth2AccessToken accessToken;
	
	/** 
	 * 用户授权
	 * @param context
	 * @param authCallback
	 */
	private static void authorizeThenRun(final Context context, final AuthCallback authCallback) {
		WeiboAuth auth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		// Preferences are read only while the static field is null; loadToken always returns an
		// object, so later calls reuse the in-memory token.
		if(null == accessToken)
			accessToken = loadToken(context);
			
		// A missing, invalid or expired token starts authorization, and the listener is given the
		// callback to run afterwards.
		if(null == accessToken || !accessToken.isSessionValid()){
			auth.authorize(new WeiboLoginListener(authCallback, context), 1);
		}else{
			authCallback.onAuthSuccess();
		}
	}

	static void saveToken(Context context, Oauth2AccessToken token) {
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("token", token.getToken());
        editor.putLong("expiresTime", token.getExpiresTime());
        editor.commit();
    }
    
    /**
     * 读取授权信息
     */
    private static Oauth2AccessToken loadToken(Context context) {
    	Oauth2AccessToken accessToken = new Oauth2AccessToken();
    	SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
    	accessToken.setToken(pref.getString("token", ""));
    	// Missing keys fall back to the getString and getLong defaults, with expiry 0.
    	accessToken.setExpiresTime(pref.getLong("expiresTime", 0));
    	return accessToken;
    }

}
