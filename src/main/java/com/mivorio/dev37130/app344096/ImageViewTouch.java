package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Zoomable image view: pinch and double tap zoom, drag pans a zoomed image, fling pans, and taps
 * and long presses click.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    boolean scaled;
    float scaleFactor = 1.0f;
    int zoomDirection = 1;
    boolean longClickDisabled;
    final MultiTouchTracker scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ZoomListener zoomListener = new ZoomHandler(this, (byte) 0);
        scaleDetector = new MultiTouchTracker(context, new ScaleListener() {
            @Override
            public boolean onScale(MultiTouchTracker tracker) {
                return zoomListener.onScale(tracker.getSpan() / tracker.getPrevSpan(), tracker.focusX, tracker.focusY);
            }
        });
        gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
    }

    /**
     * Double tap zooms in by 2 until the maximum, and from there back to 1.
     */
    float computeDoubleTapScale(float scale, float maxZoom) {
        if (zoomDirection == 1 && scale < maxZoom) {
            if (scale * 2 >= maxZoom) {
                zoomDirection = -1;
            }
            return scale * 2;
        }
        zoomDirection = 1;
        return 1.0f;
    }

    public void zoomTo(float scale, float focusX, float focusY, float durationMs) {
        float startScale = getScale();
        handler.post(new ZoomAnimator(this, durationMs, System.currentTimeMillis(), startScale, (scale - startScale) / durationMs, focusX, focusY));
    }

    public void fling(float velocityX, float velocityY) {
        scrollBy(velocityX, velocityY);
    }

    static void afterLongClick() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
