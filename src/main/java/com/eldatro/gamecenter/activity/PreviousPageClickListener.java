/*
 * Moves the web content one page back by passing an offset of -1 to gotoPage.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    
    PreviousPageClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.gotoPage(-1);
    }
}
