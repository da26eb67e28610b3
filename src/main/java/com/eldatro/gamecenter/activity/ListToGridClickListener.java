/*
 * Switches the web page from list to grid layout by replacing every "=list" in the current URL
 * with "=grid", loading the result and refreshing the action bar with false.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class ListToGridClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    
    ListToGridClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        String currentUrl = activity.contentView.getUrl();
        // For example "...?mode=list" becomes "...?mode=grid"; a URL without "=list" is simply
        // loaded again unchanged.
        String newUrl = currentUrl.replace("=list", "=grid");
        activity.contentView.loadUrl(newUrl);
        activity.refreshActionBar(false);
    }
}
