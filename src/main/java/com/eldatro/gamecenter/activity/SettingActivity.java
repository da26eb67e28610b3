package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.alsatec.log.LOG;

import java.util.Calendar;

/**
 * 设置
 * 
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	private static final LOG log = LOG.get(SettingActivity.class);
	/**
	 * Set by the edit-profile and logout clicks and never cleared, so once true, every later click
	 * keeps the result at RESULT_OK.
	 */
	private boolean dataChanged; // 数据可能变化时为true
	private boolean notifyEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initActionBar();
		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		setTitle(R.string.setting_tx);
		return true;
	}

	@Override
	public void initView()
	{
		((TextView)findViewById(R.id.tv_auth_url)).setText(StringUtil.format(R.string.auth_url, AppContent.getInstance().getVersionName()));
		((TextView)findViewById(R.id.tv_copy_right)).setText(Html.fromHtml(getString(R.string.copy_right)));

		findViewById(R.id.bt_edit_profile).setOnClickListener(this); // 完善资料
		findViewById(R.id.bt_address).setOnClickListener(this); // 收货地址
		findViewById(R.id.bt_modify_password).setOnClickListener(this); // 修改密码
		((CheckBox)findViewById(R.id.cb_recv_news_notify)).setOnCheckedChangeListener(this);
		findViewById(R.id.ll_check_upgrade).setOnClickListener(this); // 检查更新
		findViewById(R.id.tv_about_us).setOnClickListener(this);
		findViewById(R.id.tv_answers).setOnClickListener(this);
		findViewById(R.id.bt_logout).setOnClickListener(this); // 退出帐号

		// The checkbox listener is already attached, so setChecked here fires onCheckedChanged
		// when the stored value differs from the checkbox's current state. That writes the same
		// value back and records a click count.
		notifyEnabled = SharedPerferencesUtils.getRecvNewsNotify();
		((CheckBox)findView(R.id.cb_recv_news_notify)).setChecked(notifyEnabled);

		// When logged out, the account-only buttons are disabled and the logout button becomes a
		// login entry; onClick then routes it to switchLogin.
		if(!AppContent.getInstance().isLoggedIn())
		{
			findViewById(R.id.bt_edit_profile).setEnabled(false);
			findViewById(R.id.bt_address).setEnabled(false);
			findViewById(R.id.bt_modify_password).setEnabled(false);
			((TextView)findViewById(R.id.bt_logout)).setText(getString(R.string.login_tx));
		}
		else
		{
			findViewById(R.id.bt_edit_profile).setEnabled(true);
			findViewById(R.id.bt_address).setEnabled(true);
			findViewById(R.id.bt_modify_password).setEnabled(true);
			((TextView)findViewById(R.id.bt_logout)).setText(getString(R.string.logout_tx));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			// The login-menu button simply closes the screen.
			case R.id.ib_login_menu:
				finish();
				break;
			case R.id.bt_edit_profile: // 完善资料
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cd.wszl", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				IntentUtil.redirectToNext(this, MyProfilActivity.class);
				dataChanged = true;
				break;
			case R.id.bt_address: // 收货地址
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cd.shdz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				IntentUtil.redirectToNext(this, RealAddressActivity.class);
				break;
			case R.id.bt_modify_password: // 修改密码
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cd.xgmm", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				AppContent.getInstance().showResetPasswordDialog(this, new PasswordChangeCallback(this));
				break;
			case R.id.ll_check_upgrade: // 检查更新
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cd.jcgx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				// Opens the upgrade screen with self_check set, which makes UpgradeActivity run a
				// fresh server check instead of using cached version info.
				IntentUtil.redirectToNext(SettingActivity.this, UpgradeActivity.class, "self_check", true);
				break;
			case R.id.tv_about_us: // 关于我们
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cd.gy", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				IntentUtil.redirectToNext(this, AboutActivity.class);
				break;
			case R.id.tv_answers: // 问题反馈
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cd.wtfk", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				IntentUtil.redirectToNext(SettingActivity.this, FeedbackActivity.class);
				break;
			case R.id.bt_logout: // 退出帐号
				dataChanged = true;
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.zhuxiao", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				// When logged in, logout needs confirmation through a dialog whose listener
				// switches login. When logged out, the button acts as login and switches directly.
				if(AppContent.getInstance().isLoggedIn())
				{
					DialogUtil.showBlackThemeDialog(this, null, getString(R.string.msg_logout), new SwitchLoginClickListener(SettingActivity.this)).show();
				}
				else
				{
					AppContent.getInstance().switchLogin(this);
				}
				break;
		}
		log.d("dataProbablyChanged=", dataChanged);
		// Runs after every click, including ones matching no case, so the result always reflects
		// the sticky dataChanged flag.
		if(dataChanged)
			setResult(RESULT_OK);
		else
			setResult(RESULT_CANCELED);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch(buttonView.getId())
		{
			case R.id.cb_recv_news_notify: // 接受新消息通知
				// The preference is written on every toggle, so it is saved even if the screen is
				// left without any other action.
				notifyEnabled = isChecked;
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cd.sz.jstz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				SharedPerferencesUtils.setRecvNewsNotify(notifyEnabled);
				break;
		}
	}
}
