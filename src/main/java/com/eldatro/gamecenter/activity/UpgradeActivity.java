/*
 * Offers a client update in a non-cancelable dialog and downloads it. With the self_check extra,
 * onCreate only asks UpdateManager to report and check for an upgrade, handing it an
 * UpgradeHandler bound to this activity, and returns. Otherwise it reads the cached version info
 * and either finishes or builds the dialog. startDownload queues the APK in the shared
 * DownloadManager and registers the progress listener, which reads versionInfo, downloadProgress
 * and progressText from this activity. closeUpdate and onDestroy detach the listener again.
 */
package com.eldatro.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.UpdateManager;

import java.util.Calendar;

public class UpgradeActivity extends BaseFragmentActivity implements View.OnClickListener{
	static String TAG = "UpgradeActivity";
	GameCenterVersionInfo versionInfo = null;
	Dialog updateDialog;
	
	private View downloadPanel;
	private Button downloadButton;
	private Button laterButton;
	private CheckBox ignoreCheck;
	/**
	 * downloadProgress and progressText are package-private so the download listener can update
	 * them; both are assigned in createUpdateDialog.
	 */
	ProgressBar downloadProgress;	
	TextView progressText;
	private DownloadManager downloadManager = null;
	private UpgradeActivity$GPlusMarketDownProgress downloadListener = null;
	
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(null != intent)
		{
			// Launches marked access_exterior are counted before anything else.
			if (intent.getBooleanExtra("access_exterior", false)) {
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
						"n.d.androidclient.up", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			}
			
			// Only the presence of the extra matters, not its value. This path skips initView and
			// the dialog.
			if(intent.hasExtra("self_check"))
			{
				handler = new UpgradeHandler(UpgradeActivity.this);
				UpdateManager.getInstance().reportHwidAndCheckUpgrade(AppContent.getInstance().getVersionCode(), handler);
				return;
			}
		}
		
		versionInfo = UpdateManager.getInstance().getVersionInfo();
		// With no cached version info there is nothing to offer, so the activity closes
		// immediately.
		if(null == versionInfo)
		{
			finish();
		}
		else
		{
			initView();
			updateDialog = createUpdateDialog();
			updateDialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != downloadManager)
		{
			// downloadManager is set only in startDownload, so cleanup runs only if a download was
			// started. It cancels the task keyed by the version id and unregisters the listener so
			// it no longer touches this activity.
			downloadManager.removeDownloadTask(String.valueOf(versionInfo.getId()));
			downloadManager.unRegistFileDownProgress(downloadListener);
			downloadListener = null;
		}
	}
	
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_check_upgrade);
		Button cancelButton = (Button)findViewById(R.id.ib_upgrade_cancel);
		cancelButton.setOnClickListener(this);

		TextView clientUpgradeTx = (TextView)findViewById(R.id.tv_upgrade_info);
		clientUpgradeTx.setText(R.string.upgrade_hint_1);		
	}
	
	final Dialog createUpdateDialog()
	{
		Dialog resultDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		
		resultDialog.setContentView(R.layout.activity_upgrade);
		// Not cancelable, so the back key cannot dismiss the dialog; closing goes through
		// closeUpdate.
		resultDialog.setCancelable(false);
		View v = resultDialog.findViewById(R.id.rl_upgrate);
		
		TextView tvVersion = (TextView)v.findViewById(R.id.tv_update_version);
		tvVersion.setText(getResources().getString(R.string.new_version) + versionInfo.getVersionName());
		
		TextView tvDate = (TextView)v.findViewById(R.id.tv_update_date);
		tvDate.setText(getResources().getString(R.string.update_releasedate)
				+ " " + StringUtil.millToDate(versionInfo.getReleaseDate()));

		WebView webView = (WebView)v.findViewById(R.id.wv_descriptionl);
		webView.loadDataWithBaseURL(
				"", "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-16le\">"
						+ "<body>" + versionInfo.getDescription() + "</body></html>", "text/html",
				Xml.Encoding.UTF_8.toString(), "");
		
		downloadButton = (Button)v.findViewById(R.id.bt_download);
		downloadButton.setOnClickListener(this);
		laterButton = (Button)v.findViewById(R.id.bt_later);
		laterButton.setOnClickListener(this);
		
		downloadPanel = v.findViewById(R.id.ll_progress_panel);
		downloadPanel.setVisibility(View.GONE);
		
		downloadProgress = (ProgressBar)v.findViewById(R.id.pb_download_progress);
		progressText = (TextView)v.findViewById(R.id.tv_progress_percent);
		// ignoreCheck is read by onClick, so onClick requires this dialog to have been created.
		ignoreCheck = (CheckBox)v.findViewById(R.id.cb_ignore_current_version);

		return resultDialog;
	}
	
	@Override
	public void onClick(View v) {
		// The ignore preference is saved on any click, including download, before the action runs.
		if(ignoreCheck.isChecked())
		{
			SharedPerferencesUtils.addIgnoreClientVersion(versionInfo.getVersionCode());
		}
		
		switch(v.getId()){
		case R.id.bt_download:
			startDownload();
			break;
		case R.id.bt_later:
			closeUpdate();
			break;
		
		case R.id.ib_upgrade_cancel:
			closeUpdate();
			break;
			
		default:
			break;
		
		}

	}
	
	private void startDownload()
	{
		downloadPanel.setVisibility(View.VISIBLE);
		// Hiding the download button prevents queueing the same file twice from this dialog.
		downloadButton.setVisibility(View.GONE);
		
		downloadManager = DownloadManager.getInstance();
		downloadListener = new UpgradeActivity$GPlusMarketDownProgress(this);
		downloadManager.registFileDownProgress(downloadListener);
		// The task id is the version id as a string, which the listener and the cleanup code use
		// to match it. The MD5 hash is passed along with the URL.
		downloadManager.addToDownLoadList(
						String.valueOf(versionInfo.getId()),
						versionInfo.getDownloadUrl(),
						versionInfo.getMd5hash());
		new EventHub.EventBuilder("p.c.up", 1).send();
	}
	
	private void closeUpdate()
	{
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
				"upgrade.c",
				String.valueOf(Calendar.getInstance().getTimeInMillis()));
		
		updateDialog.dismiss();
		if(null != downloadManager)
		{
			downloadManager.removeDownloadTask(String.valueOf(versionInfo.getId()));
			downloadManager.unRegistFileDownProgress(downloadListener);
			downloadListener = null;
		}
		
		// A version check result of 2 is passed back to the caller as result code 2.
		if(UpdateManager.getInstance().getVersionCheckResult() == 2) {
			setResult(2);
		}
		
		finish();
	}
	
}
