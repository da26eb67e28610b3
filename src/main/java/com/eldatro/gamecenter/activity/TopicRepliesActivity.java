/*
 * Displays a discussion thread and its replies using the activity_topic layout. The EXTRA_*
 * constants name the intent keys callers pass for the thread, group and button options.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

/**
 * 显示讨论的帖子和回复
 */
public class TopicRepliesActivity extends SherlockFragmentActivity
{
	/**
	 * extra KEY: 帖子
	 */
	public static final String EXTRA_THREAD = "thread";
	/**
	 * extra KEY: 组
	 */
	public static final String EXTRA_GROUP = "group";
	/**
	 * extra KEY: 组的id
	 */
	public static final String EXTRA_GROUP_ID = "groupId";
	/**
	 * extra KEY: 帖子的id
	 */
	public static final String EXTRA_THREAD_ID = "threadId";

	/**
	 * extra KEY: 是否展示组按钮
	 */
	public static final String EXTRA_SHOW_GROUP_BUTTON = "SHOW_GROUP_BUTTON";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Launches from a notification are counted with the n.d.tz event before the layout is set.
		if(getIntent().getBooleanExtra("fromNotification", false))
			AppContent.event("n.d.tz");
		setContentView(R.layout.activity_topic);
	}
}
