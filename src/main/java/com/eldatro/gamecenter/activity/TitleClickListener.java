/*
 * Closes PostsActivity's emotion panel by calling toggleEmotionPanel(false) on each click.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final PostsActivity activity;

    TitleClickListener(PostsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleEmotionPanel(false);
    }
}
