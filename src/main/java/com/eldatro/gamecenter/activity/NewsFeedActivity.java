/*
 * Shows news and notice pages as swipeable WebPageFragment tabs under a title indicator. onCreate
 * reads the starting tab from the index extra, finds the pager and indicator, builds the tabs,
 * then sets up the action bar, whose back view closes the screen.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.adapter.FramePageTitleAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.WebPageFragment;
import com.eldatro.gamecenter.widget.GPlusViewPager;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedActivity extends BaseFragmentActivity {

  protected GPlusViewPager mPager;
  protected FragmentPagerAdapter mPagerAdapter;
  protected TitlePageIndicator mPageIndicator;
  private List<Fragment> fragments = new ArrayList<Fragment>();
  private List<String> titles = new ArrayList<String>();
  /**
   * Stays TAB_NEWS when there is no intent or no index extra.
   */
  private int startIndex = TAB_NEWS;
  public final static int TAB_NEWS = 0;
  public final static int TAB_NOTICE = 1;
  public final static int TAB_ACTIVITY = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903106);
    Intent intent = getIntent();
    if (intent != null) {
      startIndex = intent.getIntExtra("index", TAB_NEWS);
    }
    initView();
    // Must follow initView, which assigns the pager and indicator that initTabs uses.
    initTabs();
    initActionBar();
  }

  @Override
  protected void initActionBar() {
    super.initActionBar();
    findViewById(2131099716).setVisibility(View.VISIBLE);
    findViewById(2131099716).setOnClickListener(this);
    // The right side of the action bar is hidden on this screen.
    mActionBar.getRightActionBar().setVisibility(View.GONE);
    ((TextView) mActionBar.findViewById(2131099717)).setText(2131427727);
  }

  @Override
  public void initView() {
    mPageIndicator = (TitlePageIndicator) findViewById(2131099793);
    mPager = (GPlusViewPager) findViewById(2131099794);
  }

  private void initTabs() {
    // Titles and pages are added in pairs, so title i belongs to page i: 0 is news and 1 is
    // notices.
    titles.add(getString(2131427802));
    fragments.add(WebPageFragment.newInstance(ServiceHost.getInstance().getNewsUrl()));
    titles.add(getString(2131427803));
    fragments.add(WebPageFragment.newInstance(ServiceHost.getInstance().getNoticeUrl()));

    mPagerAdapter = new FramePageTitleAdapter(getSupportFragmentManager(), mPager, fragments, titles);
    mPager.setAdapter(mPagerAdapter);
    // The indicator is bound to the pager and opens at startIndex; the page listener goes on the
    // indicator, which takes over the pager's page events.
    mPageIndicator.setViewPager(mPager, startIndex);
    mPageIndicator.setOnPageChangeListener(new NewsFeedPageListener(this));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    // Both views close the screen.
    case 2131099715:
    case 2131099716:
      finish();
      break;
    default:
      break;
    }
  }
  
  @Override
  protected void onDestroy() {
    // The page and title lists are emptied before the base teardown.
    if (fragments != null) {
      fragments.clear();
      fragments = null;
    }
    if (titles != null) {
      titles.clear();
      fragments = null;
    }
    super.onDestroy();
  }
}
