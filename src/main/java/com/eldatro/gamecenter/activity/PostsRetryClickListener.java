/*
 * On click, calls joinGroup on the posts activity reached through the response handler;
 * PostsResponseHandler attaches it to its no-permission dialog.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class PostsRetryClickListener implements View.OnClickListener {

    final PostsResponseHandler handler;

    PostsRetryClickListener(PostsResponseHandler handler)    {
        this.handler = handler;
    }

    @Override
    public void onClick(View v)   {
        handler.activity.joinGroup();
    }
}
