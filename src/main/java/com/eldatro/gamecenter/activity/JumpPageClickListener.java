/*
 * Opens the jump-to-page dialog built by DialogUtil and hands the user's choice to a
 * JumpPageDialogListener that keeps this listener as its parent. The page numbers are fixed when
 * this listener is constructed, so the dialog always shows those values.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.util.DialogUtil;

class JumpPageClickListener implements View.OnClickListener {
    final WebBrowserActivity activity;
    final int currentPage;
    final int totalPages;
    
    JumpPageClickListener(WebBrowserActivity activity, int currentPage,
            int totalPages) {
        this.activity = activity;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
    }
    
    public void onClick(View v) {
        DialogUtil.showJumpPageNumDialog(activity, currentPage,
                totalPages, new JumpPageDialogListener(this)).show();
    }
}
