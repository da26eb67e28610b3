/*
 * Declares what a main screen exposes to its fragments: switching the left and right views,
 * selecting a left item by index, setting up the title and scroll mode, replacing the middle
 * fragment along with where the request came from, and adding or removing views whose events are
 * ignored.
 */
package com.eldatro.gamecenter.activity.interfaces;

import android.view.View;

import com.alsatec.gchelper.fragment.BaseFragment;

/**
 * 界面控制接口
 */
public interface IGameCenterController {
	/**切换左侧导航*/
	void switchLeftView();
	/**切换右侧视图*/
	void switchRightView();
	/**左边切换*/
	void selectLeftItem(int index);
	/**初始化顶部*/
	void initTitle();
	/**设置滚动模式*/
	void setScrollModel(int model);
	/**编辑中间区域*/
	void editMiddelFragment(BaseFragment fragment,boolean isFormMe,int fromIndex);
	/**添加/移除需要忽略事件的view*/
	void addIgnoreViews(View view);
	void removeIgnoreViews(View view);
}
