/*
 * Runs on the image view's handler and reposts itself each frame until the duration has passed.
 * Each frame zooms about a fixed focus point, and the scale grows by velocity for each millisecond
 * elapsed.
 */
package com.mivorio.dev37130.app344096;

/**
 * Zooms linearly from startScale for duration ms.
 */
final class ZoomAnimator implements Runnable {
    final float duration;
    final float focusX;
    final float focusY;
    final long startTime;
    final float startScale;
    final ImageViewTouchBase view;
    final float velocity;

    ZoomAnimator(ImageViewTouchBase imageView, float duration, long startTime, float startScale, float velocity, float focusX, float focusY) {
        this.view = imageView;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.velocity = velocity;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void run() {
        // Clamping the elapsed time caps the final scale at startScale + velocity * duration.
        float elapsed = Math.min(this.duration, (float) (System.currentTimeMillis() - this.startTime));
        // For example, startScale 1, velocity 0.002 per ms and duration 500 end at a scale of 2.
        this.view.zoomTo(this.startScale + (this.velocity * elapsed), this.focusX, this.focusY);
        // The frame at full duration is drawn once, and then the loop stops.
        if (elapsed < this.duration) {
            this.view.handler.post(this);
        }
    }
}
