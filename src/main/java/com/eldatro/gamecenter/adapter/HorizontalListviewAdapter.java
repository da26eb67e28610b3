/*
 * Horizontal list of the user's groups. Each group cell shows its icon, its name, a badge when the
 * group is flagged as changed, and a logo when the user is an administrator or vice administrator.
 * The position just after the last group renders as an add button with the all-groups title. The
 * constructors differ only in setting withAddButton, and the inflater comes from the
 * application-wide AppContent rather than an activity.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.fragments.EmotionFragment.Delegate;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

public class HorizontalListviewAdapter extends BaseAdapter {

	public static int ICON_TYPE_SMALL = 0;
	public static int ICON_TYPE_DEMO = 1;
	public static int ICON_TYPE_SCREENSHOTS = 2;

	private LayoutInflater inflater;
	private UserGroups userGroups;

	Delegate delegate;

	private boolean withAddButton;

	public HorizontalListviewAdapter(UserGroups userGroups,
			Delegate delegate) {
		this.userGroups = userGroups;
		this.delegate = delegate;
		inflater = (LayoutInflater) AppContent.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public HorizontalListviewAdapter(UserGroups userGroups,
			boolean withAddButton, Delegate delegate) {

		this.userGroups = userGroups;
		this.withAddButton = withAddButton;
		this.delegate = delegate;
		inflater = (LayoutInflater) AppContent.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		if (userGroups != null) {

			// One extra cell is counted only when withAddButton is false. For example, 3 groups
			// give 4 cells, and position 3 is the add cell; with the flag true there are 3 cells
			// and the add cell is never reached.
			return userGroups.size() + (withAddButton ? 0 : 1);

		} else {

			// With no groups, the count is either the lone add cell at position 0 or nothing.
			return withAddButton ? 0 : 1;
		}

	}

	@Override
	public Object getItem(int position) {

		if (userGroups != null) {

			// Any failure from the lookup, such as an out-of-range position, becomes null instead
			// of an exception.
			try {
				return userGroups.get(position);
			} catch (Exception e) {
				return null;
			}

		} else {

			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		PlaceHolderViewHolder holder;

		// Recycle ViewHolder's items
		if (view == null || view.getTag() == null) {

			holder = new PlaceHolderViewHolder();
			view = inflater.inflate(R.layout.horizontal_list_item, null);

			holder.thumbnail = (PlaceHolderImageview) view
					.findViewById(R.id.iv_musequest);
			holder.badgeImage = (ImageView) view.findViewById(R.id.badge);
			holder.logoImage = (ImageView) view.findViewById(R.id.iv_logo);
			holder.titleText = (TextView) view.findViewById(R.id.tv_title);

			view.setTag(holder);

		} else {

			holder = (PlaceHolderViewHolder) view.getTag();

		}

		// setup icon -
		if (position == (userGroups != null ? userGroups.size() : 0)) {

			/** Add button **/

			view.setVisibility(View.VISIBLE);
			// Logo and badge are hidden so a recycled group cell does not carry them into the add
			// cell.
			holder.logoImage.setVisibility(View.GONE);
			holder.titleText.setVisibility(View.VISIBLE);
			holder.thumbnail.setImageResource(R.drawable.ic_add_gray_default);
			holder.titleText.setText(R.string.discovery_allgroups_item_title);
			holder.badgeImage.setVisibility(View.GONE);

			bindGroup(view, null);


		} else {

			UserGroup userGroup = ((UserGroup) getItem(position));

			// A position with no group keeps its space but shows nothing.
			if (userGroup == null) {
				view.setVisibility(View.INVISIBLE);
				bindGroup(view, null);
			} else {

				// The logo is shown for either admin role and explicitly hidden otherwise, since
				// views are recycled.
				if (userGroup.isAdministrator() || userGroup.isViceAdministrator()) {
					holder.logoImage.setVisibility(View.VISIBLE);
				} else {
					holder.logoImage.setVisibility(View.GONE);
				}

				bindGroup(view, userGroup);

				String icon_url = userGroup.getIcon_url();



				String name = userGroup.getName();


				view.setVisibility(View.VISIBLE);
				// The badge follows the group's changed flag on every bind.
				holder.badgeImage.setVisibility(userGroup.getbChanged() ? View.VISIBLE : View.GONE);
				holder.thumbnail.setImageUrl(icon_url, 0,
						1);

                // An empty or null name hides the title entirely instead of showing blank text.
                if(!StringUtil.isEmptyOrNull(name)) {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(name);
                }
                else
                {
                    holder.titleText.setVisibility(View.GONE);
                }

			}
		}

		return view;
	}

	private void bindGroup(View view, UserGroup userGroup) {

	}
}
