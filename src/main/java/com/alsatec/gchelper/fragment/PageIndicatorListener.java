/*
 * Keeps the row of indicator dots under the recommendations pager in step with the selected page.
 * Pager positions are reduced modulo the number of recommendations, so positions past the last
 * item wrap back onto the dots. For example, with 3 recommendations page 7 selects dot 1.
 */
package com.alsatec.gchelper.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.eldatro.gamecenter.util.GPlusLogUtil;

class PageIndicatorListener implements OnPageChangeListener {

    PageIndicatorListener(RecommendationsHandler handler){
        this.handler = handler;
    }

    final RecommendationsHandler handler;

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Example: with 4 recommendations, position 9 becomes 9 % 4 = 1, so the second dot is
        // selected. RecommendationsHandler installs this listener only after hasRecommendations
        // has passed.
        position= position % handler.fragment.recommendations.size();
        // Every dot is visited, so the matching one is selected and all others are cleared in a
        // single pass.
        for(int i=0;i<handler.fragment.indicatorLayout.getChildCount();i++){
            if(i == position){
                handler.fragment.indicatorLayout.getChildAt(i).setSelected(true);
                GPlusLogUtil.w("pageIndicator", "topRec.size(): "+handler.fragment.recommendations.size()
                        +" position.selected true: "+position);
            }else{
                handler.fragment.indicatorLayout.getChildAt(i).setSelected(false);
                GPlusLogUtil.d("pageIndicator", "topRec.size(): " + handler.fragment.recommendations.size()
                        + " position.selected false: " + position);
            }
        }
    }

}
