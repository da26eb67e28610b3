/*
 * Home page click handler that starts the game package through SystemUtil when it is installed, or
 * otherwise opens a download page in whichever app handles an ACTION_VIEW intent.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alsatec.gchelper.util.SystemUtil;

class HomepageGameLaunchClickListener implements View.OnClickListener {
	final HomepageFragment fragment;

	HomepageGameLaunchClickListener(HomepageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The same package name is used for the install check and the launch, so the two must stay
		// in step.
		if (SystemUtil.installed(fragment.getActivity(), "com.square_enix.guardiancrossCN")) {
			SystemUtil.startApp(fragment.getActivity(), "com.square_enix.guardiancrossCN");
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example?c=zhushou"));
			fragment.startActivity(intent);
		}
	}
}
