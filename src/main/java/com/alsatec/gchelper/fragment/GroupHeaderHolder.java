/*
 * Builds and drives the header of a group page: group icon, name, description, reply count and
 * admin name, a sort-order popup, and a list of pinned notices. The header stays hidden until
 * bindData supplies a UserGroup. Picking a sort item writes the chosen order into the
 * GroupFragment and refreshes it. loadNotices requests pinned threads; PinnedThreadsHandler stores
 * them in notices and calls setNotices, which rebuilds the notice rows, and each row opens its
 * thread through NoticeClickListener.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.PopupMenu;
import com.eldatro.gamecenter.widget.RoundImageView;
import com.alsatec.gchelper.R;

import java.util.HashMap;

class GroupHeaderHolder extends AutomaticViewHolder  implements OnClickListener{

	@Res(R.id.img_group_icon)
	private RoundImageView imgGroupIcon;
	@Res(R.id.txt_group_name)
	private TextView txtGroupName;
	@Res(R.id.txt_group_dsc)
	private TextView txtGroupDsc;
	@Res(R.id.txt_reply_cnt)
	private TextView txtReplyCount;
	@Res(R.id.txt_user_name)
	private TextView txtUserName;
	@Res(R.id.txt_sort_name)
	private TextView txtSort;
	@Res(R.id.btn_sort)
	private View btnSort;
	@Res(R.id.notice_container)
	private LinearLayout noticeContainer;
	final GroupFragment fragment;
	
	private PopupMenu sortMenu;
	
	private UserGroup userGroup;
	/**
	 * Set by PinnedThreadsHandler before setNotices runs; stays null until the first successful
	 * load.
	 */
	Threads notices;
	
	public GroupHeaderHolder(GroupFragment fragment) {
		super(fragment.getLayoutInflater(),R.layout.item_group_header);
		this.fragment = fragment;
		// Hidden at construction so an empty header is not shown before the group data arrives.
		root.setVisibility(View.GONE);
		btnSort.setOnClickListener(this);
	}
	
	void bindData(UserGroup userGroup)
	{
		this.userGroup = userGroup;
		root.setVisibility(View.VISIBLE);
		imgGroupIcon.setImageUrl(userGroup.getIcon_url());
		txtGroupName.setText(userGroup.getName());
		txtGroupDsc.setText(userGroup.getDesc());
		txtReplyCount.setText(StringUtil.formatReplyNum(userGroup.getReply_count()));
		txtUserName.setText(userGroup.getAdminNickName());
	}

	@Override
	public void onClick(View v) {
		// One listener serves the sort button and the four popup items; they are told apart by
		// identity here and by view id below.
		if(v == btnSort)
		{
			// The menu is built on first use rather than in the constructor, so btnSort has been
			// laid out and its width can size the popup.
			if(sortMenu == null)
			{
				createPopupMenu();
			}
			sortMenu.show(btnSort);
		}
		else
		{
			if(v.getId() == R.id.list_menu_item1)
			{
				fragment.sortOrder = Sort.LastReply_d;
				AppContent.event("d.px.zxpl");
			}
			else if(v.getId() == R.id.list_menu_item2)
			{
				fragment.sortOrder = Sort.Hot_d;
				AppContent.event("d.px.zr");
			}
			else if(v.getId() == R.id.list_menu_item3)
			{
				fragment.sortOrder = Sort.LastTopic_d;
				AppContent.event("d.px.zxtz");
			}
			else if(v.getId() == R.id.list_menu_item4)
			{
				fragment.sortOrder = Sort.Boutique;
				AppContent.event("d.px.jp");
			}
			// The label on the sort button is copied from the clicked item's own text. An id
			// matching none of the four items leaves sortOrder unchanged but still refreshes.
			TextView tv = (TextView) v.findViewById(R.id.txt_sort_name);
			txtSort.setText(tv.getText());
			fragment.refresh();
			sortMenu.dismiss();
		}
		
	}

	private void createPopupMenu()
	{
		sortMenu = new PopupMenu(fragment.getActivity(),R.layout.popup_group_sort);
		sortMenu.setFocusable(false);
		sortMenu.setOutsideTouchable(true);
		sortMenu.setWidth(btnSort.getWidth());
		sortMenu.findViewById(R.id.list_menu_item1).setOnClickListener(this);
		sortMenu.findViewById(R.id.list_menu_item2).setOnClickListener(this);
		sortMenu.findViewById(R.id.list_menu_item3).setOnClickListener(this);
		sortMenu.findViewById(R.id.list_menu_item4).setOnClickListener(this);
		
	}
	
	final void setNotices()
	{
		// With a null list nothing changes, so the container keeps its previous visibility and
		// rows.
		if (notices != null)
		{
			noticeContainer.setVisibility(View.VISIBLE);
			// Cleared first so a repeated load replaces the rows instead of appending duplicates.
			noticeContainer.removeAllViews();
			for (int i = 0; i < notices.size(); i++)
			{
				addNotice(notices.get(i));
			}
		}
	}

	private void addNotice(Thread notice)
	{
		View view = fragment.getLayoutInflater().inflate(R.layout.item_notice,null,true);
		TextView thread = (TextView) findViewById(view, R.id.txt_title);
		thread.setText(notice.title);
		
		view.setOnClickListener(new NoticeClickListener(this,notice));
		noticeContainer.addView(view);
	}
	
	final void loadNotices()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(fragment.groupId));
		params.put("pin", "true");
		params.put("status", "0");

		String url = ServiceHost.getInstance().getPushNThreadsURL(params);
		fragment.getHttpClient().get(fragment,url, new PinnedThreadsHandler(this,Threads.class));
	}
}
