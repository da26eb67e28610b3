/*
 * Keeps the owning list fragment's refresh animation replaying on its bottom bar: each time the
 * animation ends, it is restarted while the looping flag is set. reset() clears the flag, so the
 * current run plays out and is not restarted.
 */
package com.eldatro.gamecenter.fragments;

import android.view.animation.Animation;

class PagingAnimationListener implements Animation.AnimationListener {
    final PagingListFragment owner;
    private boolean looping;

    PagingAnimationListener(PagingListFragment fragment) {
        owner = fragment;
    }

    final void reset() {
        looping = false;
    }

    final void startAnimation() {
        owner.bottomBar.startAnimation(owner.refreshAnimation);
        looping = true;
    }

    final boolean isLooping() {
        return looping;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        if (looping)
            owner.bottomBar.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
        looping = true;
    }
}
