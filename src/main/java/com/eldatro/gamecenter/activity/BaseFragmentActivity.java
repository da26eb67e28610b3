/*
 * Base activity that the screens extend: onCreate initialises the GamePlus SDK, onResume and
 * onPause register and drop a broadcast receiver while the screen is visible, and onNewIntent
 * handles exit and restart requests. Subclasses set bCareLoginStatus and bCareNotificationStatus
 * before onResume to choose which broadcasts they receive. A profile result then refreshes the
 * avatar in the action bar that initActionBar built, and a notification result calls the
 * updateNotification hook.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;
import com.alsatec.gchelper.activity.ActionbarActivity;
import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.config.Assembly;

public class BaseFragmentActivity extends ActionbarActivity implements View.OnClickListener {

	public static final String sSVRPROFILE_RESULT = "profile_result";
	public static final String sNOTIFICATION_RESULT = "notification_result";

	/**
	 * Values carried in the "result" extra of a profile broadcast; only OK triggers a title
	 * refresh.
	 */
	public static final int sSVRPROFILE_RESULT_OK = 0;
	public static final int sSVRPROFILE_RESULT_FAIL_SVR = 2;
	protected Handler handler;
	
	protected ActionBar mActionBar;

	protected boolean bCareLoginStatus = false;
	protected boolean bCareNotificationStatus = false;
	private ActivityResultReceiver resultReceiver;

	private View loadingView;

	private GCAsyncHttpClient httpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Assembly.supportSndaLogin = false;
		GamePlus.setLogEnabled(true);
		GamePlus.my_initGame(this, "YOUR_APP_ID", "YOUR_APP_KEY");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh receiver is registered on every resume and released in onPause, so broadcasts
		// reach the screen only while it is in the foreground; the notification action is added
		// only when the subclass also asked for it.
		if (bCareLoginStatus) {
			resultReceiver = new ActivityResultReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(sSVRPROFILE_RESULT);
			if (bCareNotificationStatus) {
				filter.addAction(sNOTIFICATION_RESULT);
			}
			registerReceiver(resultReceiver, filter);
		}
	}

    @Override
    protected void onPause() {
    	super.onPause();
    	// The null check covers screens that never registered, and clearing the field keeps a
    	// second onPause from unregistering twice.
    	if (resultReceiver != null) {
    	    unregisterReceiver(resultReceiver);
    	    resultReceiver = null;
    	}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// An exit request arrives with exactly FLAG_ACTIVITY_CLEAR_TOP set
		if (intent != null && intent.getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
			boolean shouldExitNow = intent.getBooleanExtra("ExitNow", false);
			if (shouldExitNow) {
				boolean needRestart = intent.getBooleanExtra("restart", false);
				// With restart, the app is marked as exited and its launcher intent started before
				// this activity finishes; without it, app resources are released instead.
				if (needRestart) {
					AppContent.getInstance().setExited(true);
					Intent intentLaunch = getPackageManager().getLaunchIntentForPackage(
							getPackageName());
					startActivity(intentLaunch);
				} else {
					AppContent.getInstance().clearResourceWhenAppExit();
				}
				finish();
			}
		}
	}

    public GCAsyncHttpClient getHttpClient() {
        // Fetched on first use and then reused for this activity.
        if (httpClient == null) {
            httpClient = GCAsyncHttpClient.getInstance();
        }
        return httpClient;
    }
    
	public Handler getMainHandler() {
		return handler;
	}

	protected void showLoading() {
		// The overlay is looked up once and cached; layouts without loadingLayout make both
		// loading helpers do nothing.
		if (loadingView == null) {
			loadingView = findViewById(R.id.loadingLayout);
		}
		if (loadingView != null) {
			loadingView.findViewById(R.id.loadingImageView).setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	protected void hideLoading() {
		if (loadingView != null) {
			loadingView.findViewById(R.id.loadingImageView).setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
		}
	}
	
    /**
     * Only a successful profile result redraws the title; failures leave it unchanged.
     */
    private void onProfileResult(int result) {
		if (result == sSVRPROFILE_RESULT_OK) {
			initTitle();
		}
	}
	
	protected void initTitle() {
		// Needs both a loaded profile and an action bar from initActionBar, otherwise nothing is
		// drawn.
		if (AppContent.getInstance().getProfile() != null && mActionBar != null) {
			ImageLoader.getInstance().displayAvatar(
					(ImageView) mActionBar.findViewById(R.id.actionbar_user_image),
					AppContent.getInstance().getProfile());
		}
	}
	
    protected void updateNotification() {
    }
    
    public void initView() {
    }
    
	protected void initActionBar() {
		mActionBar = (ActionBar) findViewById(R.id.actionbar);
		// An empty centre area means the items were not yet added, so repeated calls do not stack
		// duplicate left, centre and right items.
		if (mActionBar != null && mActionBar.getCenterActionBar().getChildCount() == 0) {
			mActionBar.addLeftActionItem(getLayoutInflater().inflate(
					R.layout.actionbar_left_item_index, null));
			mActionBar.addCenterActionItem(getLayoutInflater().inflate(
					R.layout.actionbar_center_item_game, null));
			mActionBar.addRightActionItem(getLayoutInflater().inflate(
					R.layout.actionbar_right_item_user, null));
			// The avatar is the only view wired to this activity's onClick here.
			mActionBar.findViewById(R.id.actionbar_user_image).setOnClickListener(this);
		}
	}
    
	@Override
    public void onClick(View v) {
		v.getId();
	}
    
    class ActivityResultReceiver extends BroadcastReceiver {
    	
    	protected Activity mActivity;
        
        public ActivityResultReceiver(Activity activity) {
        	mActivity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (sSVRPROFILE_RESULT.equals(action)) {
        		// A broadcast without a result extra counts as OK.
        		int result = intent.getIntExtra("result", sSVRPROFILE_RESULT_OK);
            	onProfileResult(result);
            } else if (sNOTIFICATION_RESULT.equals(action)) {
            	updateNotification();
            }
        }

    }
}
