/*
 * Hosts a paged theme list in a code-built container whose FrameLayout has id 1, passing the
 * intent extras on as fragment arguments. The nested fragment supplies what PagingListFragment
 * asks for: loadData fetches a page from the wallpaper list URL, plus the action bar title, the
 * row layout, and itself as the view binder. Each row reuses a ThemeViewHolder kept in the view's
 * tag.
 */
package com.eldatro.gamecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.adapter.CommonAdapter.ViewBinder;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.model.person.Theme;
import com.eldatro.gamecenter.model.person.ThemeList;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;
import com.alsatec.gchelper.activity.ActionbarActivity;

public class PersonThemeListActivity extends ActionbarActivity {
  public final static String RESULT_EXTRA_KEY_URL = "url";
  public final static String RESULT_EXTRA_KEY_ID = "id";
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LinearLayout content = new LinearLayout(this);
    FrameLayout framelayout = new FrameLayout(this);
    content.addView(framelayout);
    framelayout.setId(1);
    setContentView(content);
    
    Fragment fragment = new PersonThemeListFragment();
    fragment.setArguments(getIntent().getExtras());
    // Only a fresh start adds the fragment; after recreation the manager restores it.
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(1, fragment);
      transaction.commit();
    }
  }

  /**
   * Public and static, so the fragment manager can recreate it without a reference to the
   * activity.
   */
  public static class PersonThemeListFragment extends PagingListFragment<Theme> implements ViewBinder<Theme> {

    @Override
    protected void loadData(RequestParams params, long time) {
      String url = ServiceHost.getInstance().getWallPaperListUrl();
      // The paging params and the request time go through to ThemeListLoadHandler, which parses
      // the reply as ThemeList.
      getHttpClient().get(this, url, params, new ThemeListLoadHandler(this, ThemeList.class, time));
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {
      super.initActionBar(actionBar);
      ((TextView)findViewById(actionBar, 2131099717)).setText(2131428051);
    }

    @Override
    protected int getItemLayoutId() {
      return 2130903200;
    }

    @Override
    protected ViewBinder<Theme> getViewBinder() {
      return this;
    }

    @Override
    public void bindView(Context context, View view, Theme data, int position) {
      // Each row view builds its holder once and keeps it in the tag, so recycled views only
      // rebind data.
      ThemeViewHolder holder = (ThemeViewHolder) view.getTag();
      if (holder == null) {
        holder = new ThemeViewHolder(this, view);
        view.setTag(holder);
      }
      holder.bindData(data);
    }

  }

}
