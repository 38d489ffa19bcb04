/*
 * Adds touch handling to ImageViewTouchBase: every event goes to a pinch tracker and to a
 * GestureDetector. ZoomHandler turns each pinch step into a zoom by the span ratio around the
 * focus point. computeDoubleTapScale gives the next double-tap level, and zoomTo animates a zoom
 * by posting a ZoomAnimator. The scale factor and zoom direction reset whenever a new image is
 * set.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
    /**
     * 1 while double taps zoom in; -1 once the next double tap should go back to 1.
     */
    int zoomDirection = 1;
    boolean longClickDisabled;
    final MultiTouchTracker scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ZoomListener zoomListener = new ZoomHandler(this);
        scaleDetector = new MultiTouchTracker(context, new ScaleListener() {
            @Override
            public boolean onScale(MultiTouchTracker tracker) {
                // The ratio of current to previous span is this step's zoom factor; spans of 150
                // and 100 give 1.5.
                return zoomListener.onScale(tracker.getSpan() / tracker.getPrevSpan(), tracker.focusX, tracker.focusY);
            }
        });
        gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The base resets the zoom to 1, so pinch and double tap start from 1 again.
        scaleFactor = 1.0f;
        zoomDirection = 1;
    }

    /**
     * Double tap zooms in by 2 until the maximum, and from there back to 1.
     */
    float computeDoubleTapScale(float scale, float maxZoom) {
        // With a maximum of 3: scale 1 gives 2, scale 2 gives 4 and flips the direction, and the
        // next tap gives 1.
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
        // The fifth argument is the scale change per millisecond; going from 1 to 3 over 300 ms
        // gives about 0.0067.
        handler.post(new ZoomAnimator(this, durationMs, System.currentTimeMillis(), startScale, (scale - startScale) / durationMs, focusX, focusY));
    }

    public void fling(float velocityX, float velocityY) {
        // The velocity is used directly as the pan distance, and the base's scrollBy animates it.
        scrollBy(velocityX, velocityY);
    }

    static void afterLongClick() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both see every event: the gesture listener skips pans and flings during a pinch, and the
        // detector drops the tap that a second finger cancels.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
