package com.eldatro.gamecenter.fragments;

import android.view.animation.Animation;

/**
 * Ends a flash of the new-message mark: once the fade has run, the mark is set back to what the
 * stored flags say (shown while there is still something new, hidden otherwise).
 */
class TipsAnimationListener implements Animation.AnimationListener {
    final HostFragment fragment;

    TipsAnimationListener(HostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.updateNewMessageMark();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
