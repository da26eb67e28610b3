/*
 * Click handler for a game entry in DiscussionFragment. If the game's package is installed it
 * launches the game; otherwise it opens a download page through an ACTION_VIEW intent. Either way
 * it then reports the event key through AppContent.event.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.eldatro.gamecenter.AppContent;
import com.alsatec.gchelper.util.SystemUtil;

class GameLaunchClickListener2 implements OnClickListener {
	GameLaunchClickListener2(DiscussionFragment fragment){
		this.fragment=fragment;
	}
	final DiscussionFragment fragment;
    @Override
    public void onClick(View v) {
        // start the game if installed, otherwise open its download page
    	String packageName="com.square_enix.guardiancrossCN";
        if(SystemUtil.installed(fragment.getActivity(), packageName)){
            SystemUtil.startApp(fragment.getActivity(), packageName);
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://game-download.example?c=zhushou"));
            // FLAG_ACTIVITY_NEW_TASK starts the viewing activity in its own task instead of on top
            // of the current stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }
        // Runs after both branches, so the event is reported whether the game launched or the
        // download page opened.
        AppContent.event("d.xz");        
    }
}
