/*
 * Switches the web page from grid to list layout by replacing every "=grid" in the current URL
 * with "=list", loading the result and refreshing the action bar with false.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class GridToListClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    
    GridToListClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        String currentUrl = activity.contentView.getUrl();
        // For example "...?mode=grid" becomes "...?mode=list"; a URL without "=grid" is simply
        // loaded again unchanged.
        String newUrl = currentUrl.replace("=grid", "=list");
        activity.contentView.loadUrl(newUrl);
        activity.refreshActionBar(false);
    }
}
