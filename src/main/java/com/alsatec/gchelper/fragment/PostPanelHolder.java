/*
 * Drives a floating post panel on a GroupFragment: one button slides a panel of three post buttons
 * in or out with a rotating icon. Each post button opens PostsActivity for the group, asking for
 * login first. expanded tracks the panel state and flips on each toggle. The slide-out listener
 * hides the panel once that animation ends.
 */
package com.alsatec.gchelper.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.PostsActivity;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.alsatec.gchelper.R;

class PostPanelHolder extends AutomaticViewHolder implements OnClickListener, 
	AnimationListener{

	@Res(R.id.btn_show_post_panel)
	private View btnShowPostPanel;
	@Res(R.id.btn_post_topic)
	private View btnPostTopic;
	@Res(R.id.btn_post_photo)
	private View btnPostPhoto;
	@Res(R.id.btn_post_image)
	private View btnPostImage;
	@Res(R.id.panel_posts)
	private View panelPosts;
	
	final GroupFragment fragment;
	
	private Animation ain;
	private Animation aout;
	private Animation rotateLeft;
	private Animation rotateRight;
	/**
	 * True while the panel is shown or sliding in; fold reads it so it collapses only an open
	 * panel.
	 */
	private boolean expanded;

	public PostPanelHolder(GroupFragment fragment,View view) {
		super(view);
		this.fragment = fragment;
		btnShowPostPanel.setOnClickListener(this);
		btnPostImage.setOnClickListener(this);
		btnPostPhoto.setOnClickListener(this);
		btnPostTopic.setOnClickListener(this);
		
		ain = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.slide_in_right);
		aout = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.slide_out_right);
		// Only the slide-out animation has this listener, so onAnimationEnd hides the panel after
		// closing, not after opening.
		aout.setAnimationListener(this);
		rotateLeft = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_left);
		rotateRight = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_right);
	}
	
	@Override
	public void onClick(View v) {
		if(v == btnShowPostPanel)
		{
			setPostsPanelVisible();
			return;
		}
		else if(!AppContent.getInstance().isLoggedIn())
		{
			// When not logged in, the clicked view is kept in PostLoginCallback so the same click
			// is replayed after a successful login.
			AppContent.getInstance().showLoginDialog(fragment.getActivity(), new PostLoginCallback(this,v));
			return;
		}
		else
		{
			Intent intent = new Intent(fragment.getActivity(), PostsActivity.class);
			intent.putExtra("newPost",true);
			
			if(v == btnPostImage)
			{
				intent.putExtra("groupId", fragment.groupId);
				intent.putExtra("takephoto", true);
				intent.putExtra("imageOrPhoto", 1);
			}
			else if(v == btnPostPhoto)
			{
				intent.putExtra("groupId", fragment.groupId);
				intent.putExtra("takephoto", true);
				intent.putExtra("imageOrPhoto", 2);
			}
			else if(v == btnPostTopic)
			{
				intent.putExtra("groupId", fragment.groupId);
			}
			
			// Image and photo set takephoto with imageOrPhoto 1 or 2; topic passes only groupId.
			// The result returns to the fragment under request code 1.
			fragment.startActivityForResult(intent, 1);
		}
	}

	void fold()
	{
		if(expanded)
		{
			setPostsPanelVisible();
		}
	}
	
	@SuppressLint("NewApi")
	private void setPostsPanelVisible()
    {
    	// Cleared first so a tap during a running animation starts the new one from scratch.
    	panelPosts.clearAnimation();
    	btnShowPostPanel.clearAnimation();
    	
    	if(expanded)
    	{
    		panelPosts.startAnimation(aout);
    		btnShowPostPanel.startAnimation(rotateRight);
    	}
    	else
    	{
    		// Made visible before sliding in, since a finished slide-out left it INVISIBLE.
    		panelPosts.setVisibility(View.VISIBLE);
    		panelPosts.startAnimation(ain);
    		btnShowPostPanel.startAnimation(rotateLeft);
    	}
    	expanded = !expanded;
    }

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		panelPosts.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
