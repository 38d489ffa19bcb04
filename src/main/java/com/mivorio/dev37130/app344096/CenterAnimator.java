/*
 * Animates a pan of an image view toward a target offset over 500 ms. It reposts itself on the
 * view's handler each frame, then scrolls by any offset left over.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.RectF;

final class CenterAnimator implements Runnable {
    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float targetX;
    final float targetY;
    float lastX;
    float lastY;

    CenterAnimator(ImageViewTouchBase imageView, long startTime, float targetX, float targetY) {
        this.view = imageView;
        this.duration = 500.0f;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
    }

    @Override
    public final void run() {
        // Clamping elapsed time to the duration makes the last frame land exactly on the eased
        // target.
        float elapsed = Math.min(this.duration, (float) (System.currentTimeMillis() - this.startTime));
        float currentX = Easing.easeOutCubic(elapsed, this.targetX, this.duration);
        float currentY = Easing.easeOutCubic(elapsed, this.targetY, this.duration);
        // Each eased value is treated as the total offset so far, so only the change since the
        // previous frame is panned.
        this.view.panBy(currentX - this.lastX, currentY - this.lastY);
        this.lastX = currentX;
        this.lastY = currentY;
        if (elapsed < this.duration) {
            this.view.handler.post(this);
            return;
        }
        RectF center = this.view.getCenter();
        // Once the pan ends, a nonzero left or top from getCenter is scrolled away in one step.
        if (center.left != 0.0f || center.top != 0.0f) {
            this.view.scrollBy(center.left, center.top);
        }
    }
}
