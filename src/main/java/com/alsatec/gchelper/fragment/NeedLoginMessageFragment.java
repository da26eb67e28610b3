/*
 * Login prompt page that only inflates the need-login message layout; LeftMenuFragment shows it in
 * place of pages that require a login.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsatec.gchelper.R;

public class NeedLoginMessageFragment extends ActionbarFragment
{
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ui_item_need_login_message, null);
	}
}
