/*
 * Generic list adapter that hands row binding to a ViewBinder and tracks paging. Callers add pages
 * with appendAll, and pageIndex is recomputed as the number of pages the loaded items fill. When
 * getView binds the last row, and that row is not position 0, it fires OnShowLastListener. The
 * hasMore flag tells the caller whether the totalSize it set exceeds the loaded count, so it can
 * request the next page. reset clears the items and the page index.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldatro.gamecenter.model.IItem;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter<I extends IItem> extends BaseAdapter {

	public static interface ViewBinder<I extends IItem> {

		public void bindView(Context context, View view, I item, int position);
	}

	public static interface OnShowLastListener {

		public void onShowLast(CommonAdapter<? extends IItem> adapter,
				boolean hasMore);
	}

	private LayoutInflater inflater;

	private int pageIndex;
	private int pageSize = 10;
	private List<I> items;
	private OnShowLastListener onShowLastListener;
	private ViewBinder<I> viewBinder;
	private int itemLayoutId;
	private Context context;
	private int totalSize;

	public CommonAdapter(Context context, List<I> items,
			ViewBinder<I> viewBinder, int itemLayoutId) {
		// A binder is required, so a missing one fails here rather than on the first getView.
		if (viewBinder == null) {
			throw new NullPointerException();
		}
		List<I> _items = items;
		// A null list becomes an empty ArrayList; a non-null list is kept as given, not copied, so
		// appends land in the caller's list.
		if (items == null) {
			_items = new ArrayList<I>();
		}
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = _items;
		this.viewBinder = viewBinder;
		this.itemLayoutId = itemLayoutId;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		// Ceiling division, e.g. 25 items with page size 10 give 25 / 10 + 1 = 3 pages.
		pageIndex = items.size() / pageSize + (items.size() % pageSize == 0 ? 0 : 1);
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void appendAll(List<I> items) {
		// Null or empty input leaves both the items and pageIndex unchanged.
		if (items == null || items.size() == 0) {
			return;
		}
		this.items.addAll(items);
		pageIndex = this.items.size() / pageSize + (this.items.size() % pageSize == 0 ? 0 : 1);
	}

	public void setOnShowLastListener(OnShowLastListener onShowLastListener) {
		this.onShowLastListener = onShowLastListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < items.size()) {
			return items.get(position);
		}
		// Positions past the end return null instead of throwing.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(itemLayoutId, parent, false);
		}
		viewBinder.bindView(context, view, items.get(position), position);
		// The position > 0 test means a single-row list never triggers the listener.
		if (onShowLastListener != null && position > 0
				&& position == items.size() - 1) {
			// totalSize defaults to 0, so hasMore stays false until the caller sets a total larger
			// than the loaded count.
			onShowLastListener.onShowLast(this, totalSize > items.size());
		}
		return view;
	}

	public void reset() {
		// pageSize and totalSize are kept across a reset.
		this.items.clear();
		pageIndex = 0;
	}
}
