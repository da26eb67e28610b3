/*
 * Base for list screens that page through remote data with a LoadingAdapterV2. The
 * asyntaskIsFinished flag allows one load at a time: loadData claims it, and finishLoadData
 * releases it, hides the loading row and shows a network error toast on failure. Loads start on
 * resume while the page index is 0, and again whenever the adapter reports that its loading row
 * was reached. The adapter's page index and page size give the inclusive start and end indexes
 * sent as request parameters.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.LoadingAdapterV2;
import com.eldatro.gamecenter.adapter.LoadingAdapterV2.OnLoadingListener;
import com.eldatro.gamecenter.adapter.RootAdapterV2;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.alsatec.gchelper.fragment.BaseFragment;

import java.util.HashMap;

public class BaseListFragment extends BaseFragment implements OnLoadingListener {
	public static int FIRST_PAGE = 0;
	protected RootAdapterV2 adapter;
	protected ListView listView;
	protected boolean asyntaskIsFinished = true;
	/**
	 * A value of -1 means not yet known; getPageSize fills it lazily, and bindAdapter pushes it to
	 * the adapter only once it is set.
	 */
	protected int pageSize = -1;

	public BaseListFragment() {
	};

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conferences, container,
				false);
		listView = (ListView) view.findViewById(R.id.listview);
		return view;
	}

	public ListView getListView() {
		return this.listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on resume only while the page index is 0, which includes a null or empty
		// adapter, and only when no load is in flight.
		if (getPageIndex() == 0) {
			if (asyntaskIsFinished) {
				loadData();
			}
		}
	}

	@Override
	public void onLoading(LoadingAdapterV2 loadingAdapterV2) {
		if (asyntaskIsFinished) {
			loadData();
		}
	}

	protected boolean bindAdapter() {
		// A detached fragment gets no adapter, and the caller sees false.
		if (isDetached()) {
			return false;
		}
		listView.setAdapter(adapter);
		if (adapter instanceof LoadingAdapterV2) {
			if (this.pageSize != -1) {
				((LoadingAdapterV2) adapter).setPageSize(pageSize);
			}
			((LoadingAdapterV2) adapter).setOnLoadingListener(this);
		}
		return true;
	}

	/**
	 * Returns true when the caller may start its request; until finishLoadData runs, every later
	 * call returns false.
	 */
	protected boolean loadData() {
		if (asyntaskIsFinished) {
			asyntaskIsFinished = false;
			if (getPageIndex() == FIRST_PAGE) {
			}
			return true;
		}

		return false;
	}

	protected void finishLoadData(boolean isSuccess) {
		asyntaskIsFinished = true;
		// Assumes any adapter set here is a LoadingAdapterV2, since the cast would otherwise fail.
		if (adapter != null) {
			((LoadingAdapterV2) adapter).hideLoadingItem();
		}
		if (!isSuccess) {
			Toast.makeText(AppContent.getInstance(), R.string.network_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	protected void noMoreData() {
		if (adapter != null) {
			((LoadingAdapterV2) adapter).setNoMoreData();
		}
	}

	protected void toastNoData() {
		Toast.makeText(AppContent.getInstance(), R.string.no_data,
				Toast.LENGTH_LONG).show();
		if (getPageIndex() != 0) {
			noMoreData();
		}
	}

	protected int getPageSize() {
		if (pageSize == -1) {
			// Cached once computed. For example, an empty adapter gives
			// LoadingAdapterV2.PAGE_SIZE, and that value stays even after items arrive.
			pageSize = (adapter != null && adapter.getCount() != 0) ? ((LoadingAdapterV2) adapter)
					.getPageSize() : LoadingAdapterV2.PAGE_SIZE;
		}
		return pageSize;
	}

	protected void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	protected int getPageIndex() {
		int pageindex = 0;
		if (adapter instanceof LoadingAdapterV2) {
			pageindex = (adapter == null || adapter.getCount() == 0) ? 0
					: ((LoadingAdapterV2) adapter).getPageIndex();
		} else {
			// A plain RootAdapterV2 that has items counts as page 1.
			pageindex = (adapter == null || adapter.getCount() == 0) ? 0 : 1;
		}
		return pageindex;
	}

	protected int getStartIndex() {
		int startIndex = 0;
		if (adapter == null || adapter.getCount() == 0) {
			startIndex = 0;
		} else {
			// For example, page index 2 with page size 20 starts at 40.
			startIndex = (((LoadingAdapterV2) adapter).getPageIndex() * (((LoadingAdapterV2) adapter)
					.getPageSize()));
		}
		return startIndex;
	}

	protected int getEndIndex() {
		int endIndex = 0;
		if (adapter == null || adapter.getCount() == 0) {
			endIndex = getPageSize() - 1;
		} else {
			int startIndex = getStartIndex();
			endIndex = startIndex
					+ ((LoadingAdapterV2) adapter).getPageSize() - 1;
			// Clamps to the last item: a start of 40, size 20 and total 50 give 59, which is cut
			// to 49.
			if (endIndex >= ((LoadingAdapterV2) adapter).getTotal()) {
				endIndex = ((LoadingAdapterV2) adapter).getTotal() - 1;
			}
		}
		return endIndex;
	}

	protected HashMap<String, String> getReqParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("start", String.valueOf(getStartIndex()));
		params.put("end", String.valueOf(getEndIndex()));
		return params;
	}

	@Override
	public void onDestroy() {
		GPlusLogUtil.i("BaseListFragment", "onDestroy ");
		if (adapter != null) {
			adapter = null;
		}
		super.onDestroy();
	}
}
