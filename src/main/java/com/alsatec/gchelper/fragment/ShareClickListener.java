/*
 * Shares the fragment's group as a web page, using a share URL built from the group id, a title
 * and a description formatted with the group name, and the group icon, then calls
 * AppContent.event. Until GroupInfoHandler has set fragment.group, clicks do nothing.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.ShareUtils;
import com.alsatec.gchelper.R;

class ShareClickListener implements View.OnClickListener
{

	final GroupFragment fragment;
	
	ShareClickListener(GroupFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if(fragment.group != null)
		{
			String url = ServiceHost.getInstance().getGroupShareUrl(fragment.group.getId() + "");
			ShareUtils.shareWebpage(fragment.getActivity(), url, 
					fragment.getActivity().getString(R.string.share_group_title,fragment.group.getName()), 
					fragment.getActivity().getString(R.string.share_group_description,fragment.group.getName()),
					fragment.group.getIcon_url());
			AppContent.event("fx.qz");
		}
	}

}
