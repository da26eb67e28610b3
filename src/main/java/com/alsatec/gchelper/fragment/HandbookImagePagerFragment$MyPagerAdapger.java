/*
 * Supplies one full-image page per thread in the list it was given and, as the pager's page-change
 * listener, asks the server for more threads once the last page is selected. Each page gets its
 * thread through its fragment arguments. The loading and hasMore flags gate loadData so that a
 * second request is not sent while loading is set, and none is sent once hasMore is false. The
 * reply goes to a ThreadsResponseHandler2 that is given this adapter. The request's tag and range
 * come from the owner's tagName and the current list size.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.List;

public class HandbookImagePagerFragment$MyPagerAdapger extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

	final HandbookImagePagerFragment owner;
	List<Thread> threads;

	/**
	 * loadData sets loading but never clears it, so while it stays true, repeated selections of
	 * the last page send no new request; hasMore false stops fetching altogether.
	 */
	boolean loading = false, hasMore = true;

	public HandbookImagePagerFragment$MyPagerAdapger(HandbookImagePagerFragment owner, FragmentManager fm, List<Thread> threads) {
		super(fm);
		this.owner = owner;
		this.threads = threads;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new HandbookImagePagerFragment$PageFragment();
		Bundle args = new Bundle();
		// PageFragment.getThread reads the thread back from its arguments under this key.
		args.putSerializable(HandbookImagePagerFragment$PageFragment.EXTRA_KEY_THREAD, threads.get(position));
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return threads.size();
	}

	@Override
	public int getItemPosition(Object object) {
	    // For any non-empty list every page reports POSITION_NONE, so after notifyDataSetChanged
	    // the pager drops and rebuilds its pages instead of keeping stale ones.
	    return (threads != null && threads.size() > 0) ? POSITION_NONE : super.getItemPosition(object);
	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With 10 threads, selecting position 9 starts loadData, and the flags there filter out
		// repeat selections.
		if (position == threads.size() - 1) {

			loadData();
		}
	}

	protected void loadData() {

		if (loading || !hasMore) {
			return;
		}

		loading = true;

		String url = ServiceHost.getInstance().getPostThread();
		RequestParams params = new RequestParams();
        if(!StringUtil.isEmptyOrNull(owner.tagName)){
            params.put("tag", owner.tagName);
        }

        params.put("groupId", "123124");
        // The range starts after the pages already held: with 10 threads this sends start=10 and
        // end=19.
        params.put("start", "" + threads.size());
        params.put("end", "" + (threads.size() + 9));


		// The owner fragment is passed as the first argument of the GET, ahead of the URL and
		// params.
		GCAsyncHttpClient.getInstance().get(owner, url, params,
				new ThreadsResponseHandler2(this, Threads.class));
	}
}
