/*
 * Paged list adapter. Rows come from an IList, and when the loaded items fill whole pages and more
 * may exist, one extra loading row is added at the end. Drawing that row calls the
 * OnLoadingListener, which fetches and appends the next page. pageIndex counts the pages loaded
 * past offset and is recomputed whenever the list or the page size changes. The list's totalSize
 * and the hasMoreData flag decide whether the loading row appears.
 */
package com.eldatro.gamecenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.List;

/**
 * 能实现分页加载数据的adapter<br/>
 * <code>public class SimpleAdapter extends LoadingAdapterV2{
        public SimpleAdapter(IList list) {
            super(list);
        }
        
        public SimpleAdapter(IList list, int offset) {
            super(list, offset);
        }
        
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            View view=null;
            SimpleHolder holder = null;
            if(convertView != null){
                view =convertView;
               holder = (SimpleHolder)view.getTag();
            }else{
                view = mInflater.inflate(R.layout.layout_test_item, null);
                holder = new SimpleHolder();
                holder.image = (ImageView)view.findViewById(R.id.imageView1);
                holder.text = (TextView)view.findViewById(R.id.textView1);
                view.setTag(holder);
            }
            SimpleEntity entity = (SimpleEntity) getItem(position);
            if(entity != null){
                holder.text.setText(entity.text);
            }
            return view;
        }
        
        class SimpleHolder{
            ImageView image;
            TextView text;
        }
    };
 * </code>
 *
 */
public abstract class LoadingAdapterV2 extends RootAdapterV2{
    /**
     * 每页默认加载10条记录的数据
     */
    public static int PAGE_SIZE=10;
    /**
     * 每页多少数据
     */
    protected int pageSize=10;

    /**
     * 列表显示到底部加载项时回调，由监听者去加载下一页数据
     */
    public interface OnLoadingListener {
        void onLoading(LoadingAdapterV2 adapter);
    }
    
    protected LayoutInflater mInflater;
    
    /**
     * 当前已经加载了多少页的数据
     */
    protected int pageIndex;
    private OnLoadingListener loadingListener;
    protected IList mList;
    private View loadingView;
    
    /** 列表起始加载位置的偏移 **/
    protected int offset=0;
    
    /**是否还有更多数据**/
    protected boolean hasMoreData=true;
    
    public LoadingAdapterV2(IList list){
        if(list == null){
            throw new IllegalArgumentException("LoadingAdapterV2 list can't be null!");
        }
        this.mList = list;
        // A non-empty list with no known total is treated as unbounded, so the loading row can
        // appear until setNoMoreData or a real total is set.
        if(mList != null && mList.size()>0 && mList.totalSize == 0){
            mList.totalSize = Integer.MAX_VALUE;
        }
        // Pages loaded, rounded up: with 25 items, offset 0 and page size 10, 25/10 gives 2, and
        // the remainder of 5 adds 1, giving 3.
        pageIndex=(mList.size()-offset)/pageSize+(((mList.size()-offset)%pageSize==0)?0:1);
        mInflater = LayoutInflater.from(AppContent.getInstance());
    }
    
    public LoadingAdapterV2(IList list, int offset){
        if(list == null){
            throw new IllegalArgumentException("LoadingAdapterV2 list can't be null!");
        }
        this.mList = list;
        this.offset = offset;
        if(mList != null && mList.size()>0 && mList.totalSize == 0){
            mList.totalSize = Integer.MAX_VALUE;
        }
        pageIndex=(mList.size()-offset)/pageSize+(((mList.size()-offset)%pageSize==0)?0:1);
        mInflater = LayoutInflater.from(AppContent.getInstance());
    }
    
    /**
     * 替换原有数据源
     */
    public void replaceList(IList list){
        if(list == null || mList == null){
            throw new IllegalArgumentException("LoadingAdapterV2 list & orginal list can't be null!");
        }
        this.mList = list;
        // The new list keeps its own totalSize; unlike the constructors, a zero total is not
        // raised to Integer.MAX_VALUE.
        pageIndex=(mList.size()-offset)/pageSize+(((mList.size()-offset)%pageSize!=0)?1:0);
        notifyDataSetChanged();
    }
    
    public int getPageIndex(){
        return pageIndex;
    }
    
    public void setPageSize(int pageSize){
        // Counts pages with the new size before storing it, so a size of 0 throws
        // ArithmeticException.
        pageIndex=(mList.size()-offset)/pageSize+(((mList.size()-offset)%pageSize!=0)?1:0);
        this.pageSize = pageSize;
    }
    
    public int getPageSize() {
        return pageSize;
    }
    
    /**
     * Offset also returns to 0, and the empty list gives getCount zero rows, with no loading row,
     * until items are appended.
     */
    public void reset(){
        pageIndex = 0;
        offset = 0;
        mList.totalSize = 0;
        mList.clear();
        hasMoreData=true;
        notifyDataSetChanged();
    }
    
    public void appendAll(List<? extends IItem> list){
        if(list != null){
            mList.appendAll(list);
            // Does not call notifyDataSetChanged, so the new rows appear only after the caller
            // does.
            pageIndex=(mList.size()-offset)/pageSize+(((mList.size()-offset)%pageSize!=0)?1:0);
        }
    }
    
    public void setOnLoadingListener(OnLoadingListener listener){
        this.loadingListener = listener;
    }

    protected boolean showLoadingData(int position) {
        // True for a row past the last item while the total still covers every loaded page: with
        // 20 items, pageIndex 2 and pageSize 10, row 20 qualifies when totalSize minus offset is
        // at least 20.
        return position>=mList.size() && mList.totalSize - offset >= pageIndex*pageSize;
    }

    @Override
    public int getCount() {
        int size=0;
        if(mList!=null && mList.size() != 0){
            size= mList.size();
            // One extra row is added only when the items past offset fill whole pages, differ from
            // the total and more data is allowed. For example, 20 items with a total of 45 give 21
            // rows, while 25 items give 25, because a partial page counts as the last.
            if(size-offset>0 && (size-offset)%pageSize == 0 && size - offset !=  mList.totalSize && hasMoreData){
                size++;
            }
        }
        return size;
    }

    @Override
    public IItem getItem(int position) {
        // The loading row and an empty list give null, so subclasses must handle a null item.
        return mList==null || mList.size()==0 || showLoadingData(position)?null:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Lets RootAdapterV2 attach its scroll listener; the null it returns is ignored.
        super.getView(position, convertView, parent);
        if (showLoadingData(position)) {
            // 需要加载数据的Item，加载数据
            if(loadingListener != null){
                GPlusLogUtil.d("GamePlayers", "loadData1 ------------------");
                loadingListener.onLoading(this);
            }
            if (loadingView == null) {
                // A single loading view is inflated once and reused instead of convertView; it is
                // made unfocusable and disabled so it takes no focus or clicks.
                loadingView = View.inflate(parent.getContext(), 2130903186, null);
                loadingView.setFocusable(false);
                loadingView.setFocusableInTouchMode(false);
                loadingView.setClickable(false);
                loadingView.setEnabled(false);
            }
            loadingView.findViewById(2131100043).setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        } else {
            // 不是底部Item，显示Item数据
            return getItemView(position, convertView, parent);
        }
    }

    /**
     * 显示Item数据显示的View
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);
    
    public void setHasMoreData(boolean hasMoreData){
        this.hasMoreData = hasMoreData;
    }
    
    public int getTotal(){
        return mList==null?0:mList.totalSize;
    }
    
    public void setNoMoreData(){
        if(mList != null){
            // Setting the total to the current size stops getCount from adding the loading row
            // when offset is 0.
            mList.totalSize = mList.size();
        }
    }

    /**
     * 获得数据以后隐藏loading项
     */
    public void hideLoadingItem() {
        // Does nothing before the loading row has been drawn once.
        if (loadingView != null) {
            loadingView.findViewById(2131100044).setVisibility(View.GONE);
            loadingView.findViewById(2131100043).setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }
}
