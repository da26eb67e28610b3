/*
 * Reloads the current page of WebBrowserActivity's content web view on each click, without
 * changing the URL or the action bar.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    
    WebReloadClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.contentView.reload();
    }
}
