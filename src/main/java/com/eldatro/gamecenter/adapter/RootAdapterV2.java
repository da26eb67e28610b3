/*
 * Base list adapter that tracks whether the list is scrolling. The first time getView runs inside
 * a ListView, it installs a ScrollStateListener, which sets busy while the list moves. While busy,
 * setImageUrl asks the widget only for local images; when scrolling stops, the listener refreshes
 * the list so rows rebind and request images normally.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

/**
 * 通用Adapter，提供以下便利方法。<br/>
 * 1.setImageUrl 设置ImageView的图片路径，提供是否在scrolling情况下不直接下载图片<br/>
 * 2.对scrolling事件进行监听，通知相关主件是否进行相关操作<br/>
 */
public class RootAdapterV2 extends BaseAdapter {
    /**
     * Only when true does ScrollStateListener call the scrolling handler.
     */
    boolean loadImageWhenScrolling = false;
    /**
     * Keeps the scroll listener from being installed more than once.
     */
    private boolean listenerAttached = false;
    /**
     * Written by ScrollStateListener: true while the list moves, false when idle.
     */
    boolean busy = false;
    IOnScrollingHandler scrollingHandler;

    /**
     * 设置滚动状态的回调
     */
    public void setOnScrollingHandler(IOnScrollingHandler onScrollingHandler) {
        this.scrollingHandler = onScrollingHandler;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    public boolean isLoadImageWhenScrolling() {
        return loadImageWhenScrolling;
    }



    public void setLoadImageWhenScrolling(boolean loadImageWhenScrolling) {
        this.loadImageWhenScrolling = loadImageWhenScrolling;
    }



    public boolean isBusy() {
        return busy;
    }

    /**
     * 设置图片
     * @param widget PlaceHolderImageview
     * @param url String
     */
    public void setImageUrl(PlaceHolderImageview widget, String url) {
        if (widget != null) {
            // An empty URL first gets the default image, then is still passed on to the widget
            // below.
            if(StringUtil.isEmptyOrNull(url)){
                widget.setImageResource(2130837790);
            }
            if (busy) {
                widget.setLocalImage(url, null);
            } else {
                widget.setImageUrl(url, null);
            }
        }
    }

    /**
     * 设置图片
     * @param widget  PlaceHolderImageview
     * @param url String
     * @param callback ImageCallbak
     */
    public void setImageUrl(PlaceHolderImageview widget, String url, ImageCallbak callback) {
        // Unlike the overload above, an empty URL gets no default image here.
        if (widget != null) {
            if (busy) {
                widget.setLocalImage(url, callback);
            } else {
                widget.setImageUrl(url, callback);
            }
        }
    }

    /**
     * 首次用于ListView时注册滚动监听
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // setOnScrollListener replaces any scroll listener already set on the ListView.
        if (parent instanceof ListView && !listenerAttached) {
            listenerAttached = true;
            ((ListView) parent).setOnScrollListener(new ScrollStateListener(this));
        }
        // Subclasses call this only for the listener setup and build their rows themselves.
        return null;
    }

    protected void notifyChanged(AbsListView view) {
        notifyDataSetChanged();
    }

    /** Told whether screenshots may load: not while the list flings. */
    public interface IOnScrollingHandler {
        void showScreenShots(boolean show);
    }
    
    

}
