package com.mivorio.dev37130.app344096;

/**
 * Zooms linearly from startX for duration ms.
 */
final class ZoomAnimator implements Runnable {
    final float duration;
    final float focusX;
    final float focusY;
    final long startTime;
    final float startX;
    final ImageViewTouchBase view;
    final float velocity;

    ZoomAnimator(ImageViewTouchBase imageView, float duration, long startTime, float startX, float velocity, float focusX, float focusY) {
        this.view = imageView;
        this.duration = duration;
        this.startTime = startTime;
        this.startX = startX;
        this.velocity = velocity;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void run() {
        long currentTimeMillis = System.currentTimeMillis();
        float min = Math.min(this.duration, (float) (currentTimeMillis - this.startTime));
        // For example, startX 1, velocity 0.002 per ms and duration 500 end at a scale of 2.
        this.view.zoomTo(this.startX + (this.velocity * min), this.focusX, this.focusY);
        // Reposts until the capped elapsed time reaches the duration.
        if (min < this.duration) {
            this.view.handler.post(this);
        }
    }
}
