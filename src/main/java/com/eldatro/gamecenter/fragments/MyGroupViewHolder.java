/*
 * Binds one row of the group picker. bindData shows the group's icon and name. A tap anywhere on
 * the row sets RESULT_OK with the group's id under "result_groupId" and finishes the hosting
 * activity.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.eldatro.gamecenter.widget.RoundImageView;

class MyGroupViewHolder extends AutomaticViewHolder implements View.OnClickListener {
	final MyGroupListFragment fragment;

	@Res
	RoundImageView imgGroupIcon;
	@Res
	TextView txtGroupName;

	/**
	 * onClick reads this field's id, so bindData must have run before the row is tapped.
	 */
	UserGroup userGroup;

	public MyGroupViewHolder(MyGroupListFragment fragment, View v) {
		super(v);
		this.fragment = fragment;

		v.setOnClickListener(this);
	}

	void bindData(UserGroup userGroup) {
		this.userGroup = userGroup;

		this.imgGroupIcon.setImageUrl(userGroup.getIcon_url());
		this.txtGroupName.setText(userGroup.getName());
	}

	@Override
	public void onClick(View paramView) {
		fragment.getActivity().setResult(Activity.RESULT_OK,
				new Intent().putExtra("result_groupId", userGroup.getId()));
		fragment.getActivity().finish();
	}
}
