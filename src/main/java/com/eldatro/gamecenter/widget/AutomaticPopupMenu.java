/*
 * Shows a list of strings in a popup and reports taps by position. Each constructor finds the
 * R.id.list view in the popup's content and backs it with an ArrayAdapter over the given strings.
 * It also registers the menu itself as the list's item-click handler, which passes each tap on to
 * an optional OnItemClickListener.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alsatec.gchelper.R;

import java.util.List;

/**
 * <p>
 * Title: AutomaticPopupMenu.java
 * </p>
 * <p>
 * Description: 完全自动化的快捷菜单
 * </p>
 */
public class AutomaticPopupMenu extends PopupMenu implements
		AdapterView.OnItemClickListener {

	private ArrayAdapter<String> adapter;

	private ListView listView;

	private OnItemClickListener onItemClickListener;

	/**
	 * 菜单项点击监听
	 */
	public interface OnItemClickListener {
		/**
		 * @param view 被点击的菜单项视图
		 * @param position 菜单项位置
		 */
		void onItemClick(View view, int position);
	}

	/**
	 * The row layout must contain a TextView with id layoutResId, because ArrayAdapter writes each
	 * string into that view.
	 */
	public AutomaticPopupMenu(Context context, int theme, int layout,
			int layoutResId, List<String> dataset) {
		super(context, theme);
		listView = (ListView) findViewById(R.id.list);
		adapter = new ArrayAdapter<String>(context, layout, layoutResId, dataset);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		this.setFocusable(true);
	}

	public AutomaticPopupMenu(Context context, int layout, int layoutResId,
			List<String> dataset) {
		super(context, 2130903083);
		listView = (ListView) findViewById(R.id.list);
		adapter = new ArrayAdapter<String>(context, layout, layoutResId, dataset);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		this.setFocusable(true);
	}

	/**
	 * The entries are replaced on the same adapter, and ArrayAdapter's clear and add notify the
	 * list by default, so no new adapter is needed.
	 */
	public void updateItemDataset(List<String> dataset) {
		adapter.clear();
		for (String v : dataset)
			adapter.add(v);
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps made before a listener is set are dropped, and the parent and row id are not passed
		// on.
		if(onItemClickListener != null)
			onItemClickListener.onItemClick(view, position);
	}

}
