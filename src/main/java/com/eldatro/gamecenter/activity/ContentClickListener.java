/*
 * Closes PostsActivity's emotion panel by calling toggleEmotionPanel(false) each time the view it
 * is registered on is clicked.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final PostsActivity activity;
    
    ContentClickListener(PostsActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        activity.toggleEmotionPanel(false);
    }
}
