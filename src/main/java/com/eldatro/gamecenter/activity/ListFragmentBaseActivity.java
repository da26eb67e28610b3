/*
 * Base for paged list screens. It tracks one load at a time, the current page index and the start
 * and end item range sent with each request. loadData only claims the gate and shows the loading
 * view; the request itself is not made here, and finishLoadData reopens the gate when the load
 * ends. Page 0 is reloaded on each resume while idle, and the loading adapter asks for more pages
 * through onLoading.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.LoadingAdapterV2;
import com.eldatro.gamecenter.adapter.LoadingAdapterV2.OnLoadingListener;
import com.eldatro.gamecenter.adapter.RootAdapterV2;

import java.util.HashMap;

/**
 * 列表页面基类
 *
 */
public class ListFragmentBaseActivity extends BaseFragmentActivity implements
        OnLoadingListener {
    /**
     * Page index that counts as the first page. It is static and not final, so changing it affects
     * every list screen.
     */
    public static int FIRST_PAGE = 0;
    /**
     * False while a load is running. loadData and onLoading check it so that only one request is
     * in flight.
     */
    protected boolean asyntaskIsFinished = true;
    protected String TAG;
    protected ListView listView;
    protected RootAdapterV2 adapter;
    /**
     * -1 means not yet known. getPageSize fills it in on first use, and bindAdapter passes a known
     * value to the adapter.
     */
    protected int pageSize = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume only while the list is still on its first page and no load is running,
        // so a list with more pages loaded is kept.
        if (getPageIndex() == 0 && asyntaskIsFinished) {
            loadData(false);
        }
    }

    @Override
    public void initView() {
        if (listView == null) {
            listView = (ListView) findViewById(R.id.game_list);
        }
    }

    @Override
    public void onLoading(LoadingAdapterV2 adapter) {
        if (asyntaskIsFinished) {
            loadData(true);
        }
    }

    protected void bindAdapter() {
        listView.setAdapter(adapter);
        // Only loading adapters receive the page size and this activity as their load-more
        // listener.
        if (adapter instanceof LoadingAdapterV2) {
            if (pageSize != -1) {
                ((LoadingAdapterV2) adapter).setPageSize(pageSize);
            }
            ((LoadingAdapterV2) adapter).setOnLoadingListener(this);
        }
    }

    protected boolean loadData(boolean isLoadingMore) {
        // Returns false while a load is running. Otherwise it claims the gate, shows the full
        // loading view only for the first page, and returns true. finishLoadData must follow, or
        // no further loads start.
        if (asyntaskIsFinished) {
            asyntaskIsFinished = false;
            if (getPageIndex() == FIRST_PAGE) {
                showLoading();
            }
            return true;
        } else {
            return false;
        }
    }

    protected void finishLoadData(boolean ok) {
        // Reopens the gate, removes the adapter's loading row and the loading view, and toasts a
        // network error when the load failed.
        asyntaskIsFinished = true;
        if (adapter != null) {
            ((LoadingAdapterV2) adapter).hideLoadingItem();
        }
        hideLoading();
        if (!ok) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    protected void noMoreData() {
        if (adapter != null) {
            ((LoadingAdapterV2) adapter).setNoMoreData();
        }
    }

    protected void toastNoData() {
        Toast.makeText(this, R.string.no_more_data_toast, Toast.LENGTH_LONG)
                .show();
        // The adapter is told there is no more data only past the first page.
        if (getPageIndex() != 0) {
            noMoreData();
        }
    }

    /**
     * 获取每页条目数
     */
    protected int getPageSize() {
        // Computed once. A missing or empty adapter gives the default PAGE_SIZE; otherwise the
        // adapter's own page size is used. Later calls return the cached value.
        if (pageSize == -1) {
            if (adapter == null || adapter.getCount() == 0) {
                pageSize = LoadingAdapterV2.PAGE_SIZE;
            } else {
                pageSize = ((LoadingAdapterV2) adapter).getPageSize();
            }
        }
        return pageSize;
    }

    protected void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 获取当前页码
     */
    protected int getPageIndex() {
        // A missing or empty adapter is page 0. A loading adapter reports its own index, and any
        // other non-empty adapter counts as page 1.
        return adapter instanceof LoadingAdapterV2 ? (adapter == null || adapter.getCount() == 0) ? 0
                : ((LoadingAdapterV2) adapter).getPageIndex()
                : (adapter == null || adapter.getCount() == 0) ? 0
                : 1;
    }

    /**
     * 获取请求的列表起始点 start = pageIndex * pageSize
     */
    protected int getStartIndex() {
        // Example: page index 2 with page size 20 gives a start of 40. An empty adapter starts at
        // 0.
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        } else {
            int pageIndex = ((LoadingAdapterV2) adapter).getPageIndex();
            return pageIndex * ((LoadingAdapterV2) adapter).getPageSize();
        }
    }

    /**
     * 获取请求的列表终止点 end = start + pageSize -1
     */
    protected int getEndIndex() {
        if (adapter == null || adapter.getCount() == 0) {
            // An empty list asks for the first page, from 0 to page size - 1.
            return getPageSize() - 1;
        } else {
            int start = getStartIndex();
            int end = start + ((LoadingAdapterV2) adapter).getPageSize() - 1;
            // The end is clamped to the last item. Page index 2, page size 20 and total 45 give 40
            // + 20 - 1 = 59, which is cut to 44.
            end = end >= ((LoadingAdapterV2) adapter).getTotal() ? ((LoadingAdapterV2) adapter)
                    .getTotal() - 1 : end;
            return end;
        }
    }

    /**
     * 参与List分页的页面，请求条件都是start, end
     */
    protected HashMap<String, String> getReqParams() {
        // Both start and end are inclusive item indices, stored as strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("start",
                String.valueOf(getStartIndex()));
        params.put("end",
                String.valueOf(getEndIndex()));
        return params;
    }
}
