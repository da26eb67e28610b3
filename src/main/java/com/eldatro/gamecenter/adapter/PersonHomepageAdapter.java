/*
 * Paged list adapter for a personal homepage. Each row is built and bound by a
 * PersonHomepageHolder, which is stored as the row view's tag.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.model.IList;

/**
 * 个人主页列表适配器
 */
public class PersonHomepageAdapter extends LoadingAdapterV2{
	Context context;
 public PersonHomepageAdapter(Context context, IList list) {
		super(list);
		this.context=context;
	}




 @Override
 public View getItemView(int position, View convertView, ViewGroup parent) {
		PersonHomepageHolder holder = null;
		// A recycled view is reused only when it carries a holder tag; otherwise a new holder
		// inflates a fresh row.
		if (convertView != null && convertView.getTag() != null) {
			holder = (PersonHomepageHolder) convertView.getTag();
		} else {
			holder = new PersonHomepageHolder(this,parent);
			 convertView = holder.itemView;
			convertView.setTag(holder);
		}
		holder.bind();
		return convertView;
		
	}
};
