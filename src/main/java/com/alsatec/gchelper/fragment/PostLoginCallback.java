/*
 * Resumes a post-panel action after the login dialog. A successful login replays the original
 * click on the holder, a failure shows the message as a toast, and cancelling does nothing.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;

import com.eldatro.gamecenter.account.AccountInfoUtil.LoginCallback;
import com.eldatro.gamecenter.util.ToastUtil;

class PostLoginCallback implements LoginCallback{

	final PostPanelHolder holder;
	final View view;
	
	PostLoginCallback(PostPanelHolder holder,View view)
	{
		this.holder = holder;
		this.view = view;
	}
	
	@Override
	public void onSuccess() {
		holder.onClick(view);
	}

	@Override
	public void onFailed(String msg) {
		ToastUtil.toastMessage(holder.fragment.getActivity(), msg);
	}

	@Override
	public void onCancel() {
		
	}
}
