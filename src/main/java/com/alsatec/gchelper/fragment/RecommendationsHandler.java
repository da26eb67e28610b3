/*
 * Handles the reply to RecommendationsFragment's recommendations request. A non-empty result is
 * stored on the fragment, shown through a RecommendPagerAdapter and given one indicator dot per
 * item. Auto-scrolling then starts through AutoScrollRunnable after ten seconds, and a
 * PageIndicatorListener is installed. Both helpers reach the fragment through this handler's
 * fragment field. A failure shows a short request_fail toast, and a null or empty result changes
 * nothing.
 */
package com.alsatec.gchelper.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.adapter.RecommendPagerAdapter;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendations;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

class RecommendationsHandler extends GsonHttpResponseHandler {
	final RecommendationsFragment fragment;
	private LayoutInflater inflater;
	RecommendationsHandler(RecommendationsFragment fragment,Type myType){
        super(myType);
        this.fragment=fragment;
        // The inflater is taken in the constructor, so the fragment must already be attached to an
        // activity when the handler is created.
        inflater = fragment.getActivity().getLayoutInflater();
	}
	@Override
	public void onFailure(Throwable t, Object errorResponse) {
		this.handleFailure(t, (Recommendations) errorResponse);
	}
	@Override
	public void onSuccess(Object response) {
		this.showRecommendations((Recommendations)response);
	}
	@Override
	public void onFinish() {
	}
    public void showRecommendations(Recommendations response) {
        if(hasRecommendations(response)){
            // This is assigned before the adapter and dots are built because buildIndicators and
            // PageIndicatorListener read the count from fragment.recommendations.
            fragment.recommendations = response;
            RecommendPagerAdapter topicPagerAdapter = new RecommendPagerAdapter(fragment.getActivity(), fragment.recommendations);
            fragment.viewPager.setAdapter(topicPagerAdapter);
            buildIndicators();
            fragment.viewPagerRunnable = new AutoScrollRunnable(this);
            // The first advance waits 10000 ms; after that, AutoScrollRunnable reschedules itself
            // every 7000 ms.
            fragment.viewPagerHandler.postDelayed(fragment.viewPagerRunnable, 10000L);
            // The listener is set only after the dots exist, because onPageSelected indexes the
            // indicator layout's children.
            fragment.viewPager.setOnPageChangeListener(new PageIndicatorListener(this));
        }
    }

    /**
     * Does nothing when the fragment has no indicator layout. Each dot is inflated from
     * indicator_small, and the first starts selected to match the pager's initial page 0.
     */
    private void buildIndicators(){
        if(fragment.indicatorLayout!=null){
            fragment.indicatorLayout.removeAllViews();
            for (int i = 0; i < fragment.recommendations.size(); i++) {
                View indicatorView = inflater.inflate(R.layout.indicator_small,
                        null);
                if (i == 0) {
                    indicatorView.setSelected(true);
                }
                fragment.indicatorLayout.addView(indicatorView);
            }
        }
    }

    private boolean hasRecommendations(Recommendations response){
        // A null response, a null list or an empty list all count as having no recommendations.
        if(response != null && response.getRecommendations() != null && response.getRecommendations().size() > 0)
            return true;
        return false;
    }
	
	public void handleFailure(Throwable e, Recommendations errorResponse) {
		// The toast uses the AppContent instance as its context, not the fragment's activity.
		Toast.makeText(AppContent.getInstance(), R.string.request_fail, Toast.LENGTH_SHORT).show();
	}

}
