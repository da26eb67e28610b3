/*
 * Shows the replies under one comment by hosting a single ReplyFragment, which receives the
 * launching intent's extras unchanged as its arguments, so callers fill in the EXTRA_KEY_*
 * constants below. The content view is built in code as a LinearLayout holding a FrameLayout with
 * the fixed id 1. Both onCreate and onKeyDown use that id to place and find the fragment. Key
 * presses go to the fragment first.
 */
package com.eldatro.gamecenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldatro.gamecenter.fragments.ReplyFragment;
import com.alsatec.gchelper.activity.ActionbarActivity;

/**
 * 评论的评论浏览页面
 * 
 */
public class ReplyRepliesActivity extends ActionbarActivity
{
	/**
	 * extra KEY: 帖子
	 */
	public static final String EXTRA_KEY_THREAD         = "thread";
	/**
	 * extra KEY: 楼层号
	 */
	public static final String EXTRA_KEY_FLOOR_NUMBER   = "floorNumber";
	/**
	 * extra KEY: 这个楼层的其它评论信息
	 */
	public static final String EXTRA_KEY_REPLIE_LIST    = "replyList";
	/**
	 * extra KEY: 组
	 */
	public static final String EXTRA_KEY_GROUP          = "group";
	/**
	 * extra KEY: 组的id
	 */
	public static final String EXTRA_KEY_GROUP_ID       = "groupId";
	/**
	 * extra KEY: 点击的某个评论信息
	 */
	public static final String EXTRA_KEY_REPLY          = "reply";
	/**
	 * extra KEY: 点击的某个评论的信息的id
	 */
	public static final String EXTRA_KEY_REPLY_ID       = "replyId";
	/**
	 * extra KEY: 所属帖子的id
	 */
	public static final String EXTRA_KEY_THREAD_ID      = "threadId";
	
	/**
	 * extra KEY: 在输入时，是否展示话题按钮
	 */
	public static final String EXTRA_KEY_SHOW_TOPIC_BUTTON  = "showTopicButton";
	
	/**
	 * extra KEY: 输入框是否显示
	 */
	public static final String EXTRA_KEY_SHOW_IME       = "showIME";


    @SuppressLint("Recycle")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	LinearLayout contentContainer = new LinearLayout(this);
    	FrameLayout frameLayout = new FrameLayout(this);
    	contentContainer.addView(frameLayout);
    	// Container id 1 must match the id used in t.add and in findFragmentById.
    	frameLayout.setId(1);
        setContentView(contentContainer);
        
        Fragment f = new ReplyFragment();
        f.setArguments(getIntent().getExtras());
        // The fragment is added only on first creation. After a restore, the fragment manager
        // brings back the previously added fragment into id 1, so adding again would stack a
        // second one.
        if (savedInstanceState == null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.add(1, f);
            t.commit();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	Fragment f = getSupportFragmentManager().findFragmentById(1);
    	if(f!= null && f instanceof ReplyFragment)
    	{
    		// If the fragment consumes the key, the activity's default key handling is skipped.
    		if(((ReplyFragment)f).onKeyDown(keyCode, event)) return true;
    	}
		return super.onKeyDown(keyCode, event);
    }
}
