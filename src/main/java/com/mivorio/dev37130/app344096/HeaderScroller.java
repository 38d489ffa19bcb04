/*
 * Animates a pull-to-refresh header from startScroll to targetScroll over 190 ms with
 * accelerate-decelerate easing. It reposts itself on the given handler every 16 ms until the
 * scroll reaches the target or stop is called.
 */
package com.mivorio.dev37130.app344096;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
    private final Handler handler;
    private final Interpolator interpolator;
    private final int startScroll;
    private final int targetScroll;
    final PullToRefreshBase owner;
    private boolean running;
    private long startTime;
    private int currentScroll;

    public HeaderScroller(PullToRefreshBase pullToRefreshBase, Handler handler, int startScroll, int targetScroll) {
        this.owner = pullToRefreshBase;
        this.running = true;
        // A start time of -1 marks the first run, which only records the clock and applies no
        // scroll.
        this.startTime = -1;
        this.currentScroll = -1;
        this.handler = handler;
        this.startScroll = startScroll;
        this.targetScroll = targetScroll;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void stop() {
        this.running = false;
        // Removing callbacks drops any pending frame, so none runs after stop.
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (this.startTime == -1) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Elapsed time is scaled to 0..1000 of the 190 ms span and clamped; for example, 95 ms
            // gives 500.
            long progress = Math.max(Math.min((1000 * (System.currentTimeMillis() - this.startTime)) / 190, 1000), 0);
            // For example, with start 0, target -100 and progress 500, the interpolation is 0.5,
            // so the scroll becomes 0 - round(0.5 * 100) = -50.
            this.currentScroll = this.startScroll - Math.round(this.interpolator.getInterpolation(((float) progress) / 1000.0f) * ((float) (this.startScroll - this.targetScroll)));
            this.owner.setHeaderScroll(this.currentScroll);
        }
        // Reposting ends once the scroll equals the target or stop has cleared running.
        if (this.running && this.targetScroll != this.currentScroll) {
            this.handler.postDelayed(this, 16);
        }
    }
}
