/*
 * Moves the recommendations pager forward one page each time it runs, then queues itself again on
 * the fragment's handler so the carousel keeps advancing every 7000 ms.
 */
package com.alsatec.gchelper.fragment;

class AutoScrollRunnable implements Runnable{
    AutoScrollRunnable(RecommendationsHandler responseHandler){
        this.responseHandler=responseHandler;
    }
    final RecommendationsHandler responseHandler;
    @Override
    public void run() {
        // The page only moves while the fragment is resumed, but the reschedule below runs either
        // way, so the timer keeps going in the background.
        if (responseHandler.fragment.isResumed()) {
            responseHandler.fragment.viewPager.setCurrentItem((responseHandler.fragment.viewPager.getCurrentItem() + 1));
        }
        // Pending posts of the fragment's current runnable are removed before the new post, so
        // repeated runs keep one queued copy of it.
        responseHandler.fragment.viewPagerHandler.removeCallbacks(responseHandler.fragment.viewPagerRunnable);
        responseHandler.fragment.viewPagerHandler.postDelayed(responseHandler.fragment.viewPagerRunnable, 7000L);
    }
}
