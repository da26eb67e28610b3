/*
 * Supplies one detail page per thread in the list it was given and, as the pager's page-change
 * listener, asks for more threads once the last page is selected. Besides its own thread, each
 * page gets a copy of the whole list and its position, so that it can open the image pager at the
 * same spot. The loading and hasMore flags gate loadData as in the image adapter. The tag sent
 * with the request comes from HandbookPagerFragment's static tagName, and a ThreadsResponseHandler
 * built with this adapter handles the reply.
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

import java.util.ArrayList;
import java.util.List;

public class HandbookPagerFragment$MyPagerAdapger extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

	final HandbookPagerFragment owner;
	List<Thread> threads;

	/**
	 * loading is set by loadData and not cleared here; while it is true, or once hasMore is false,
	 * loadData returns without a request.
	 */
	boolean loading = false, hasMore = true;

	public HandbookPagerFragment$MyPagerAdapger(HandbookPagerFragment owner, FragmentManager fm, List<Thread> threads) {
		super(fm);
		this.owner = owner;
		this.threads = threads;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new HandbookPagerFragment$PageFragment();
		Bundle args = new Bundle();
		args.putSerializable(HandbookPagerFragment$PageFragment.EXTRA_KEY_THREAD, threads.get(position));
		// The copy is taken when the page is built, so a page built with 10 threads keeps that
		// 10-item list even after more threads load.
		args.putSerializable(HandbookPagerFragment$PageFragment.EXTRA_KEY_THREAD_LIST, new ArrayList<Thread>(threads));
		// The page passes this index on to the image pager as its start page.
		args.putInt(HandbookPagerFragment$PageFragment.EXTRA_KEY_INDEX, position);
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
	    // Any non-empty list makes every page report POSITION_NONE, so notifyDataSetChanged
	    // rebuilds the pages.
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
		// With 10 threads, only selecting position 9 calls loadData.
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
        // The tag is static, so it holds whatever the most recent HandbookPagerFragment.initView
        // stored.
        if(!StringUtil.isEmptyOrNull(HandbookPagerFragment.tagName)){
            params.put("tag", HandbookPagerFragment.tagName);
        }

        params.put("groupId", "123124");
        // With 10 threads this sends start=10 and end=19.
        params.put("start", "" + threads.size());
        params.put("end", "" + (threads.size() + 9));

		GCAsyncHttpClient.getInstance().get(owner, url, params,
				new ThreadsResponseHandler(this, Threads.class));
	}
}
