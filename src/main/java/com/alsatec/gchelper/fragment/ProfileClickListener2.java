/*
 * Opens MyProfilActivity for a result with request code 1000, but only when the PersonFragment
 * shows the signed-in user's own uid. Clicks on other users' pages do nothing.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.MyProfilActivity;

class ProfileClickListener2 implements OnClickListener{
	ProfileClickListener2(PersonFragment fragment){
		this.fragment=fragment;
	}
	final PersonFragment fragment;
	@Override
	public void onClick(View v) {
		// fragment.uid must be non-null, because equals is called on it.
		if(fragment.uid.equals(AppContent.getInstance().getUid())){
			Intent myProfilIntent = new Intent(fragment.getActivity(),MyProfilActivity.class);
			fragment.startActivityForResult(myProfilIntent, 1000);
		}
	}
}
