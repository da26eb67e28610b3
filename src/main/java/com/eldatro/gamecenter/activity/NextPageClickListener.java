/*
 * Moves the web content one page forward by passing an offset of +1 to gotoPage.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    
    NextPageClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.gotoPage(1);
    }
}
