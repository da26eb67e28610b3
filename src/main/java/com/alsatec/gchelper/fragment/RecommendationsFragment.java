/*
 * Shows recommendations in a ViewPager with an indicator strip and loads them from the server when
 * the fragment resumes without data. Inside a SlidingFragmentActivity, the root view is registered
 * as ignored by the sliding menu, so touches on it are not taken by the menu.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.Recommendations;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

public class RecommendationsFragment extends BaseFragment {

	Recommendations recommendations;
	ViewPager viewPager;
	LinearLayout indicatorLayout;
	
	protected Handler viewPagerHandler;
	protected Runnable viewPagerRunnable;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		View view = inflater.inflate(R.layout.market_square_recommend, null);
		viewPagerHandler = new Handler();

		viewPager = (ViewPager) findView(view, R.id.pager);
		indicatorLayout = (LinearLayout) findView(view, R.id.indicator);

		if (getActivity() instanceof SlidingFragmentActivity) {
			((SlidingFragmentActivity) getActivity()).getSlidingMenu().addIgnoredView(view);
		}

		return view;
	}

	
	@Override
	public void onResume() {

		super.onResume();
		
		// Loads only while recommendations is still null, so a resume after data has been set does
		// not fetch again.
		if (recommendations == null) {
			loadRecommendations();
		}
	}

	@Override
	public void onDestroy() {
		// Stops the self-reposting auto-scroll, which would otherwise keep this fragment alive. The
		// handler exists only once the view was built.
		if (viewPagerHandler != null) {
			viewPagerHandler.removeCallbacks(viewPagerRunnable);
		}
		super.onDestroy();
	}

	private void loadRecommendations() {
		// The response type comes from RecommendationsTypeToken and is given to
		// RecommendationsHandler together with this fragment.
		Type type = new RecommendationsTypeToken(this).getType();
		GCAsyncHttpClient.getInstance().get(this, ServiceHost.getInstance().getRecommendationUrl_GC(),
				new RecommendationsHandler(this, type));
	}
}
