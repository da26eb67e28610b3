/*
 * Reacts to a login attempt for a topic fragment. On success it replays the fragment's onClick
 * with the stored view, on failure it toasts the given message, and a cancel does nothing.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.account.AccountInfoUtil.LoginCallback;
import com.eldatro.gamecenter.util.ToastUtil;

class ClickRetryLoginCallback implements LoginCallback
{
	final TopicFragment fragment;
	final View view;

	ClickRetryLoginCallback(TopicFragment fragment, View view)
	{
		super();
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onSuccess()
	{
		fragment.onClick(view);
	}

	@Override
	public void onFailed(String message)
	{
		ToastUtil.toastMessage(fragment.getActivity(), message);
	}

	@Override
	public void onCancel()
	{

	}
}
