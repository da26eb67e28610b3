/*
 * Grid cell for one handbook thread. bindData shows the thread's small screenshot and its title
 * and remembers its position. A click anywhere on the cell opens HandbookPagerActivity with the
 * activity's whole thread list, starting at that position.
 */
package com.alsatec.gchelper.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.NetImageView;
import com.alsatec.gchelper.R;

class ThreadViewHolder extends AutomaticViewHolder implements View.OnClickListener {
    @AutomaticViewHolder.Res(R.id.img)
    private NetImageView img;

    @AutomaticViewHolder.Res(R.id.txtTitle)
    private TextView txtTitle;

    private com.eldatro.gamecenter.model.group.Thread thread;
    private int position;

    final HandbookGridAdapter adapter;

    public ThreadViewHolder(HandbookGridAdapter adapter, LayoutInflater inflater, int layoutId) {
        super(inflater, layoutId);
        this.adapter = adapter;
        init();
    }

    public ThreadViewHolder(HandbookGridAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        init();
    }

    /**
     * Both constructors call this after super, so the root view exists; the whole cell, not a
     * child view, receives clicks.
     */
    void init() {
        getRootView().setOnClickListener(this);
    }

    void bindData(com.eldatro.gamecenter.model.group.Thread thread, int position) {
        this.thread = thread;
        this.position = position;

        img.setImageUrl(thread.screen_url_small);
        txtTitle.setText(thread.title);
    }

    @Override
    public void onClick(View v) {
        // position stays 0 until bindData runs, and the pager is started for a result under
        // request code 1.
        Intent intent = new Intent(adapter.activity, HandbookPagerActivity.class);
        intent.putExtra("threadList", adapter.activity.threadList);
        intent.putExtra("index", position);
        intent.putExtra("tag", adapter.activity.tag);
        adapter.activity.startActivityForResult(intent, 1);
    }
}
