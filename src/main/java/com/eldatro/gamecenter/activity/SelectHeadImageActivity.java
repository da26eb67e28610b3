/*
 * Lets the user pick a new avatar source and returns the choice to the caller through setResult:
 * select_mode 1 for camera, 2 for a local photo, or 0 with an asset_path for a spotlight image.
 * selectMode tracks whether the spotlight picker is active. resetSelection returns the screen to
 * its idle state with mode 0, and both the back key and the selected-image click branch on that
 * mode. Every choice also records a click count stamped with the current time in milliseconds.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.HeadSpotlightAdapter;
import com.eldatro.gamecenter.model.Recommendation;

import java.util.Calendar;

public class SelectHeadImageActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private ImageView hideImage;
	private ImageView selectedImage;
	private GridView spotlightGrid;
	private HeadSpotlightAdapter spotlightAdapter;
	private int selectMode = 0; // 1：默认头像选择模式，0：其他（含关闭）

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_head_image);
		initActionBar();
		initView();
		resetSelection();
	}

	@Override
	public void initView()
	{
		hideImage = (ImageView)findViewById(R.id.iv_hided);
		selectedImage = (ImageView)findViewById(R.id.iv_selected);
		spotlightGrid = (GridView)findViewById(R.id.gv_spotlight);

		findViewById(R.id.bt_select_local).setOnClickListener(this);
		findViewById(R.id.bt_select_camera).setOnClickListener(this);
		hideImage.setOnClickListener(this);
		selectedImage.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The base result is ignored. Back in spotlight mode only resets the picker; otherwise it
		// closes the screen, and both paths report the key as consumed. Other keys return false.
		super.onKeyDown(keyCode, event);
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(selectMode == 1)
			{
				resetSelection();
				return true;
			}
			else
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.bt_select_camera: // 选择拍照
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.txzx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				setResult(RESULT_OK, new Intent().putExtra("select_mode", 1));
				finish();
				break;
			case R.id.bt_select_local: // 选择本地照片
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.txtp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				setResult(RESULT_OK, new Intent().putExtra("select_mode", 2));
				finish();
				break;
			case R.id.iv_hided: // 取消选择Spotlight头像
				resetSelection();
				break;
			case R.id.iv_selected: // 选择Spotlight头像
				// In idle mode, tapping the image just closes the screen without setting a new
				// result.
				if(selectMode == 0)
				{
					finish();
				}
				else if(selectMode == 1)
				{
					AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.txmas", String.valueOf(Calendar.getInstance().getTimeInMillis()));
					int selected = ListView.INVALID_POSITION;
					if(spotlightAdapter != null)
						selected = spotlightAdapter.getSelectedItemPosition();
					// With no adapter or no highlighted item, the position stays INVALID_POSITION,
					// and the screen stays open with no result.
					if(selected != ListView.INVALID_POSITION)
					{
						Recommendation recom = (Recommendation)spotlightAdapter.getItem(selected);
						setResult(RESULT_OK, new Intent().putExtra("select_mode", 0).putExtra("asset_path", recom.getScreenUrlSmaller1()));
						finish();
					}
				}
				break;
		}
	}

	private void resetSelection()
	{
		selectMode = 0;
		// Idle state: the cancel button is shown, the spotlight grid and the cancel-selection
		// image are hidden, and the selected image is reset to the default selector drawable.
		findViewById(R.id.bt_cancel).setVisibility(View.VISIBLE);
		findViewById(R.id.gv_spotlight).setVisibility(View.GONE);
		hideImage.setVisibility(View.INVISIBLE);
		selectedImage.setImageResource(R.drawable.head_select_selector);
	}
}
