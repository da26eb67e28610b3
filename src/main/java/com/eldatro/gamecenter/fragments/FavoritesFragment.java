/*
 * A placeholder paging list of IItem entries: loading does nothing, the item layout id is 0 and no
 * view binder is supplied.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.model.IItem;

public class FavoritesFragment extends PagingListFragment<IItem> {
	@Override
	protected void loadData(RequestParams params, long sinceTimeMillis) {

	}

	@Override
	protected int getItemLayoutId() {
		return 0;
	}

	
	@Override
	protected ViewBinder<IItem> getViewBinder() {
		return null;
	}
}
