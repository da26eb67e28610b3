/*
 * Forwards each click to handleActionClick with the flag fixed at construction, so separate
 * instances can carry true or false to the same method.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class WebViewToggleClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    final boolean enabled;
    
    WebViewToggleClickListener(WebBrowserActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
    
    public void onClick(View v) {
        activity.handleActionClick(enabled);
    }
}
