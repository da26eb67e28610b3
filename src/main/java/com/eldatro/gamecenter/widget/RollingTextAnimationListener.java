/*
 * Drives RollingTextView's text cycle: when outAnim ends it starts inAnim, when inAnim starts it
 * shows the next text, and when inAnim ends it posts the view itself to its handler after
 * interval. While paused, none of these steps chain, so the cycle stops until resume and the next
 * trigger.
 */
package com.eldatro.gamecenter.widget;

import android.view.animation.Animation;

class RollingTextAnimationListener implements Animation.AnimationListener {

    final RollingTextView rollingTextView;
    private boolean paused;

    RollingTextAnimationListener(RollingTextView rollingTextView) {
        this.rollingTextView = rollingTextView;
    }

    public void onAnimationEnd(Animation animation) {
        if(!this.paused) {
            if(animation == this.rollingTextView.outAnim) {
                this.rollingTextView.startAnimation(this.rollingTextView.inAnim);
            } else if(animation == this.rollingTextView.inAnim) {
                // Posting the view as the Runnable restarts the cycle after the delay.
                this.rollingTextView.handler.postDelayed(this.rollingTextView, this.rollingTextView.interval);
            }
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        if(!this.paused) {
            if(animation == this.rollingTextView.inAnim) {
                ++this.rollingTextView.index;
                // Wraps index to the array: with 3 texts, index 2 advances to 0; an empty texts
                // array makes the modulo throw ArithmeticException.
                this.rollingTextView.index = this.rollingTextView.index % this.rollingTextView.texts.length;
                this.rollingTextView.setLinkText(this.rollingTextView.texts[this.rollingTextView.index]);
            }

        }
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }
}
