/*
 * Personal profile tab showing the avatar, name, wallpaper, and thread and reply counts for the
 * logged-in uid. initViews binds the views, attaches the avatar and wallpaper listeners, and
 * starts two asynchronous requests whose handlers receive this fragment. bindUserInfo and
 * bindUserStats fill the views from a User and a UserStats. Depending on the request code,
 * onActivityResult re-runs those requests or uploads a newly chosen wallpaper.
 */
package com.alsatec.gchelper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.UserStats;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.NetImageView;
import com.eldatro.gamecenter.widget.RoundImageView;
import com.alsatec.gchelper.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 个人
 */
public class HomeTabPersonFragment extends ActionbarFragment
{
	
	public HomeTabPersonFragment(){
		super(R.string.gc_tab_name_person);
	}
	
	private LayoutInflater inflater;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.ui_home_tab_person, null);
		initViews(view);
		return view;
	}
	
	
	private NetImageView wallPaperView;
	private RoundImageView avatarView;
	private TextView nameView;
	
	private TextView threadCountView;
	private TextView replyCountView;
	
	private void initViews(View view){
		wallPaperView = (NetImageView) findView(view, R.id.view_head_panel_bg);
		avatarView = (RoundImageView) findView(view, R.id.img_avatar);
		avatarView.setOnClickListener(new ProfileClickListener(this));
		nameView = (TextView) findView(view, R.id.user_name);
		
		threadCountView = (TextView) findView(view, R.id.td_thread_count);
		replyCountView = (TextView) findView(view, R.id.td_reply_count);
		
		wallPaperView.setOnLongClickListener(new ThemeListLongClickListener(this));
		
		// Views are assigned before the requests go out, so they are in place by the time either
		// response is bound.
		loadUserStats();
		loadUserInfo();
	}
	
	
	void loadUserInfo(){
		String url = ServiceHost.getInstance().getUserInfoUrl(AppContent.getInstance().getUid());
		GCAsyncHttpClient.getInstance().get(this, url, new UserInfoResponseHandler(this, User.class));
	}
	
	
	
	void loadUserStats(){
		String url = ServiceHost.getInstance().getUserStatsUrl(AppContent.getInstance().getUid());
		GCAsyncHttpClient.getInstance().get(this, url, new UserStatsResponseHandler(this, UserStats.class));
		
	}
	
	
	protected UserStats userStats;
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK carries the chosen wallpaper's id and url extras. Code
		// 1000 with RESULT_OK reloads both stats and info. Code 2 reloads info whatever the result
		// code is.
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			
			final long id = data.getLongExtra("id", 0);
			final String url = data.getStringExtra("url");
			
			uploadWallPaper(id, url);
			
		}else if(requestCode == 1000 && resultCode== Activity.RESULT_OK){
			loadUserStats();
			loadUserInfo();
		}else if(requestCode == 2){
			loadUserInfo();
		}
	}
	
	
	
	private void uploadWallPaper(long id, final String url) {
		StringEntity entity = null;
		try {
			// The PUT body is just the id in decimal text: id 42 becomes the body 42, sent as
			// text/plain.
			entity= new StringEntity(id +"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		String newUrl = ServiceHost.getInstance().getWallPaperPutUrl();
		GCAsyncHttpClient.getInstance().put(this, newUrl, entity,"text/plain",  new BackgroundSetResponseHandler(this, String.class));
	}


	void bindUserInfo(User user){
		avatarView.setImageUrl(user.getAvatar());
		nameView.setText(user.getName());
		if(StringUtil.isEmptyOrNull(user.getWallPaperUrl())){
			// no wallpaper set: pick a built-in one derived from the uid hash
			String result = MD5.toHexString(MD5.md5_string(AppContent.getInstance().getUid()).getBytes());
			// Keeps the last four hex digits, a value from 0 to 65535, so the modulo below is
			// never negative and lands in 0..9. For example, a suffix of 00ff gives 255, and 255 %
			// 10 = 5 selects wallpaper_6. The same uid therefore always maps to the same picture.
			result = result.substring(result.length()-4, result.length());
			int index = Integer.valueOf(result, 16) % wallPaperIds.length;
			wallPaperView.setImageResource(wallPaperIds[index]);
		}else{
			wallPaperView.setImageUrl(user.getWallPaperUrl());
		}
	}
	
	
	void bindUserStats(UserStats stats){
		threadCountView.setText(StringUtil.formatReplyNum(stats.getTotalThreads()));
		replyCountView.setText(StringUtil.formatReplyNum(stats.getTotalReplies()));
	}
	
	
	
	/**
	 * Built-in wallpapers that bindUserInfo picks from when the user has none. The array's length
	 * is the modulus used there, so adding entries changes which picture each uid gets.
	 */
	int[] wallPaperIds = new int[]{
			R.drawable.wallpaper_1,
			R.drawable.wallpaper_2,
			R.drawable.wallpaper_3,
			R.drawable.wallpaper_4,
			R.drawable.wallpaper_5,
			R.drawable.wallpaper_6,
			R.drawable.wallpaper_7,
			R.drawable.wallpaper_8,
			R.drawable.wallpaper_9,
			R.drawable.wallpaper_10
	};
	
}
