/*
 * Refreshes the topic fragment when posting succeeds; a failed post is ignored here.
 */
package com.eldatro.gamecenter.fragments;

import com.alsatec.gchelper.common.CommonReplyFragment$PostsListener;

class RefreshPostsListener implements CommonReplyFragment$PostsListener
{
	final TopicFragment fragment;

	RefreshPostsListener(TopicFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess()
	{
		fragment.refresh();
	}

	@Override
	public void onFailed()
	{

	}
}
