/*
 * Reads the chosen page number from the tag of the clicked view and asks WebBrowserActivity to
 * move to that page.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class JumpPageDialogListener implements View.OnClickListener {
    final JumpPageClickListener parent;
    
    JumpPageDialogListener(JumpPageClickListener parent) {
        this.parent = parent;
    }
    
    public void onClick(View view) {
        Integer jumpPage = null;
        // A view without a tag means no page was chosen, so the click does nothing.
        if ((view.getTag() == null)) {
            jumpPage = null;
        } else {
            jumpPage = (Integer) view.getTag();
        }
        // Example: on page 3, choosing 7 gives gotoPage(4); the current page is parsed from the
        // curPage entry of the title page list.
        if (jumpPage != null) {
            // gotoPage takes an offset relative to the current page
            parent.activity.gotoPage(jumpPage
                    - Integer.valueOf(parent.activity.contentView.getTitltePageList().get("curPage")));
        }
    }
    
}
