/*
 * Endless carousel of recommendation images. getCount reports Integer.MAX_VALUE, and each position
 * wraps onto the recommendations by modulo. Each page is inflated fresh, gets its image request
 * and click listener, and is removed on destroy. No state is saved, and every page is recreated on
 * each data change.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

public class RecommendPagerAdapter extends PagerAdapter {
    Activity activity;
    private Recommendations recommendations;

    public RecommendPagerAdapter(Activity activity, Recommendations mRecommendations) {
        this.activity = activity;
        recommendations = mRecommendations;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // Reported as unbounded so the pager can keep swiping; real positions come from the modulo
        // in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        RecommendImageHolder holder = new RecommendImageHolder();
        ViewPager pager = ((ViewPager) container);

        ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(2130903205, null);

        holder.image = (PlaceHolderImageview) layout.findViewById(2131099750);
        // Wraps the pager position: with position 7 and totalSize 3, 7 % 3 picks item 1.
        Recommendation recommendation = recommendations.get(position % recommendations.totalSize);
        // Pages with no screen URL get no image request and keep the placeholder.
        if(!StringUtil.isEmptyOrNull(recommendation.getScreenUrl1())){
            holder.image.setTag(recommendation.getScreenUrl1());
            ImageLoader.getInstance().displayImage(7, recommendation.getScreenUrl1(), holder.image, 2);
        }
        pager.addView(layout, 0);
        layout.setOnClickListener(new RecommendClickListener(this,recommendation));

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == (View) obj;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
        // pages pick up new data.
        return POSITION_NONE;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    public Recommendation getRecommendationByPosition(int position){
        // Does not wrap, so the position must already be a real index.
        return recommendations.get(position);
    }
    
    public int getRealCount(){
        return recommendations.getRecommendations().size();
    }
}
