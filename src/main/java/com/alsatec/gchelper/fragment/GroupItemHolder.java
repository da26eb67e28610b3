/*
 * Binds one group row in a DiscussionFragment list: icon, name, the latest thread title with
 * emotions formatted, and the time since that thread was published. The reply-count figure comes
 * from GroupStats cached on the UserGroup. If none is cached, the figure is fetched once through
 * GroupStatsHandler, which caches it on the group and passes it back to setStats. Tapping the row
 * opens GroupActivity for that group.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.group.GroupStats;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.RoundImageView;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.activity.GroupActivity;

class GroupItemHolder extends AutomaticViewHolder implements OnClickListener {

	@Res(R.id.img_group_icon)
	private RoundImageView imgGroupIcon;
	@Res(R.id.txt_group_name)
	private TextView txtGroupName;
	@Res(R.id.txt_group_dsc)
	private TextView txtGroupDsc;
	@Res(R.id.txt_time)
	private TextView txtTime;
	@Res(R.id.txt_reply_cnt)
	private TextView txtReplyCount;

	private UserGroup userGroup;
	final DiscussionFragment fragment;

	public GroupItemHolder(DiscussionFragment fragment, View view) {
		super(view);
		this.fragment = fragment;
		view.setOnClickListener(this);
	}

	public void bindData(UserGroup userGroup) {
		this.userGroup = userGroup;
		imgGroupIcon.setImageUrl(userGroup.getIcon_url());
		txtGroupName.setText(userGroup.getName());
		CharSequence desc = EmotionUtil.formatEmotions(userGroup
				.getShit_latest_thread_title());
		txtGroupDsc.setText(desc);

		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(userGroup
				.getShit_latest_thread_time()));
		if (userGroup.getGroupStats() != null) {
			setStats(userGroup, userGroup.getGroupStats());
		} else {
			// Cleared before the request so a figure from a previously bound group does not linger
			// while the stats load.
			txtReplyCount.setText("");
			loadStats(userGroup);
		}
	}

	private void loadStats(UserGroup group) {
		GCAsyncHttpClient.getInstance().get(
				fragment,
				ServiceHost.getInstance().getCicleStats("" + group.getId()),
				new GroupStatsHandler(this, GroupStats.class, group));
	}

	final void setStats(UserGroup group, GroupStats stats) {
		// The response may arrive after this holder was rebound to another group, so stats are
		// shown only if the group is still the bound one. The shown number is the day thread count
		// plus the day reply count; for example, 3 + 5 gives formatReplyNum(8).
		if (group == this.userGroup && stats != null) {
			txtReplyCount.setText(StringUtil.formatReplyNum(stats.day_thread_count + stats.day_reply_count));

		}
	}

	@Override
	public void onClick(View v) {
		if (userGroup != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("groupId", userGroup.getId());
			IntentUtil.redirectToNext(fragment.getActivity(),
					GroupActivity.class, bundle);
		}
	}

}
