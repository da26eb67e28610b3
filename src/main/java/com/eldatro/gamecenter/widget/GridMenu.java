/*
 * A GridView menu of nine fixed entries built from parallel arrays of icon and label resources.
 * Every constructor runs initAdapter, which puts each icon and label into a map under the ICON,
 * TEXT and HOT keys. It hands the maps to a GridMenuAdapter bound to the icon, text and hot views.
 * It also installs the menu as both the adapter's ViewBinder and its own item-click handler. Taps
 * go on to an OnMenuItemClickListener with the position.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.eldatro.gamecenter.http.DownloadAsyncTask;
import com.alsatec.gchelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridMenu extends GridView implements AdapterView.OnItemClickListener, SimpleAdapter.ViewBinder {

  public final static int MENU_ID0_HOME = 0;
  public final static int MENU_ID1_GROUP = 1;
  public final static int MENU_ID3_STORE = 2;
  public final static int MENU_ID4_LIBRARY = 3;
  public final static int MENU_ID5_NEWS = 4;
  public final static int MENU_ID_PERIPHERY = 5;//周边
  public final static int MENU_ID6_CUSTOMER_SERVICE = 6;//客服
  public final static int MENU_ID7_MA = 7;
  public final static int MENU_ID8_MAKONG = 8;

  private GridMenuAdapter adapter;

  private final String iconKey = "ICON";
  private final String textKey = "TEXT";
  private final String hotKey = "HOT";

  private final String keys[] = new String[] { iconKey, textKey, hotKey };

  private List<Map<String, Object>> items;

  private Context context;

  private final int viewIds[] = new int[] { R.id.icon, R.id.text, R.id.hot };

  // 菜单图标资源
  private final int iconResIds[] = new int[] { 2130838113,
      2130838114, 2130838116,
      2130838117, 2130838118,
      2130838122, 2130838119,
      2130838120, 2130838121 };

  // 菜单文字资源
  private final int labelResIds[] = new int[] { 2131427980,
      2131427981, 2131427983, 2131427984,
      2131427985, 2131427986, 2131427987, 2131427988, 2131427989 };

  private void initAdapter(Context context) {
    // context is stored before loadItems runs, because getLabel reads it to resolve each label.
    this.context = context;
    this.setOnItemClickListener(this);
    loadItems();
    adapter = new GridMenuAdapter(this, context, items, 2130903088,
        keys, viewIds);
    adapter.setViewBinder(this);
    this.setAdapter(adapter);
  }

  public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
    this.onMenuItemClickListener = l;
  }

  private OnMenuItemClickListener onMenuItemClickListener;

  @SuppressLint("NewApi")
  public GridMenu(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAdapter(context);
  }

  public GridMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAdapter(context);
  }

  public GridMenu(Context context) {
    super(context);
    initAdapter(context);
  }

  public void refreshProgressBar(int position, int progress) {
    ProgressBar pb = adapter.getProgressBar(position);
    pb.setVisibility(View.VISIBLE);
    pb.setProgress(progress);
    // The bar stays visible for every other value and is hidden once progress equals
    // LOAD_COMPLETE.
    if (progress == DownloadAsyncTask.LOAD_COMPLETE) {
      pb.setVisibility(View.GONE);
    }
  }

  private void loadItems() {
    items = new ArrayList<Map<String, Object>>();
    // labelResIds must be at least as long as iconResIds, since one counter over iconResIds
    // indexes both arrays.
    for (int i = 0; i < iconResIds.length; i++) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put(iconKey, iconResIds[i]);
      map.put(textKey, getLabel(labelResIds[i]));
      items.add(map);
    }
    // Only positions 7 and 8, the last two entries, get a HOT value of true; the other maps have
    // no HOT key.
    items.get(7).put(hotKey, true);
    items.get(8).put(hotKey, true);
  }

  private String getLabel(int resId) {
    return context.getResources().getString(resId);
  }

  /**
   * The hot view is always handled here. For other views, false lets the adapter bind icon and
   * text in the default way at the nine fixed positions; at any later position true is returned
   * and nothing is bound.
   */
  @Override
  public boolean setViewValue(View view, Object data, String textRepresentation) {
    // A true flag shows the badge, while an absent or false flag makes it INVISIBLE, so it keeps
    // its space in the cell.
    if (view.getId() == R.id.hot) {
      if (data != null && (Boolean) data) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.INVISIBLE);
      }
      return true;
    }
    // 类型不匹配时使用默认的处理
    return adapter.currentPosition < iconResIds.length ? false : true;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String url = null;
    // Only positions after the fixed entries carry a URL, read as a String from the ICON key; for
    // positions 0 to 8 url stays null. The listener must be set first, since it is called without
    // a null check.
    if(position >= iconResIds.length){
      url = (String) items.get(position).get(iconKey);
    }
    onMenuItemClickListener.onItemClick(position, url);
  }

  public interface OnMenuItemClickListener {
    void onItemClick(int id, String url);
  }

}
