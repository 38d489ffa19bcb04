/*
 * Turns gestures reported by a GestureDetector into actions on an ImageViewTouch. A double tap
 * zooms, and a one-finger fling or scroll moves the image while no pinch is in progress. A long
 * press and a single tap go to the view's click handling.
 */
package com.mivorio.dev37130.app344096;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;

    ImageGestureListener(ImageViewTouch imageView) {
        super();
        this.view = imageView;
    }

    public final boolean onDoubleTap(MotionEvent event) {
        float currentScale = this.view.getScale();

        float newScale = this.view.computeDoubleTapScale(currentScale, this.view.getMaxZoom());
        // Clamps to the range 0.9 to max zoom: with max zoom 3, a computed 5 becomes 3 and a
        // computed 0.5 becomes 0.9.
        newScale = Math.min(this.view.getMaxZoom(), Math.max(newScale, 0.9F));

        this.view.scaleFactor = newScale;
        this.view.zoomTo(newScale, event.getX(), event.getY(), 200.0F);
        this.view.invalidate();

        return super.onDoubleTap(event);
    }

    public final boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY) {
        boolean result = false;

        // Flings with several pointers are ignored so they don't interfere with pinch zoom, and so
        // are flings whose first down event the detector never kept.
        if (ev1 == null || ev1.getPointerCount() > 1 || ev2.getPointerCount() > 1) {
            return result;
        }

        if (!this.view.scaleDetector.isInProgress()) {
            // Velocity is cut to a third, so a 3000 px/s fling moves like one of 1000 px/s.
            this.view.fling(velocityX / 3, velocityY / 3);
            view.invalidate();
            result = super.onFling(ev1, ev2, velocityX, velocityY);
        }

        return result;
    }

    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);

        if (!view.longClickDisabled) {
            view.performLongClick();
            ImageViewTouch.afterLongClick();
        }
    }

    public final boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY) {
        boolean result = false;

        if (ev1 == null || ev2 == null) {
            return result;
        }

        if (ev1.getPointerCount() > 1 || ev2.getPointerCount() > 1) {
            return result;
        }

        if (view.scaleDetector.isInProgress()) {
            return result;
        }

        // At a scale of exactly 1.0 the image doesn't pan.
        if (view.getScale() == 1.0F) {
            return result;
        }

        // GestureDetector gives distance as previous minus current position, so the negated values
        // move the image with the finger.
        this.view.panBy(-distanceX, -distanceY);
        view.invalidate();
        result = super.onScroll(ev1, ev2, distanceX, distanceY);

        return result;
    }

    public final boolean onSingleTapConfirmed(MotionEvent event) {
        boolean result = false;

        // Let normal click listeners have priority over our non-standard
        // single-click listener
        if(this.view.performClick()) {
            result = true;
        } else {
            result = super.onSingleTapConfirmed(event);
        }

        return result;
    }
}
