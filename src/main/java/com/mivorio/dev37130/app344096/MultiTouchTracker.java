package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Keeps two-pointer state between the previous and current event: spans, focus point, elapsed time
 * and pressure. The span lengths are computed lazily.
 */
public final class MultiTouchTracker {
    Context context;
    ScaleListener listener;
    float edgeSlop;

    boolean handled;
    boolean inProgress;

    float focusX;
    float focusY;
    float pressure;
    float prevPressure;

    float prevAngle;
    float angleCache;

    long timeDelta;
    MotionEvent prevEvent;
    private MotionEvent currEvent;

    private float spanX;
    private float spanY;
    private float span;
    private float prevSpan;
    float spanCache;
    private float prevSpanX;
    private float prevSpanY;

    /**
     * Creates a MultiTouchTracker object.
     * 
     * @param context
     *            Context for the view where touch events will take place.
     * @param listener
     *            Listener that will be notified when scale gestures occur.
     */
    public MultiTouchTracker(Context context, ScaleListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);

        this.context = context;
        this.listener = listener;
        // Edge slop in pixels, scaled for the display density.
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    /**
     * Returns the second pointer's X, shifted by the offset between the event's local and raw X.
     */
    static float getAverageX(MotionEvent event) {
        // The event must have at least two pointers. For example, getX 10, getRawX 110 and getX(1)
        // 50 gives -50.
        return (event.getX() - event.getRawX() + event.getX(1));
    }

    /**
     * Returns the second pointer's Y, shifted by the offset between the event's local and raw Y.
     */
    static float getAverageY(MotionEvent event) {
        return (event.getY() - event.getRawY() + event.getY(1));
    }

    /**
     * Recycles the stored events and clears the gesture flags.
     */
    final void reset() {
        // Both stored events come from MotionEvent.obtain, so they are recycled here rather than
        // by the caller.
        if (this.prevEvent != null) {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }
        if (this.currEvent != null) {
            this.currEvent.recycle();
            this.currEvent = null;
        }
        this.handled = false;
        this.inProgress = false;
    }

    public final boolean isInProgress() {
        return this.inProgress;
    }

    /**
     * A second pointer down starts a gesture; each move then reports the span change and focus to
     * the listener, and a pointer up or cancel ends it.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!this.inProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
                this.prevEvent = MotionEvent.obtain(event);
                updateState(event);
                this.inProgress = true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            updateState(event);
            this.handled = this.listener.onScale(this);
            // An unhandled move keeps the old event, so the next ratio covers both moves.
            if (this.handled) {
                this.prevEvent.recycle();
                this.prevEvent = MotionEvent.obtain(event);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            reset();
        }
        return true;
    }

    /**
     * Get the span between the multitouch points
     */
    public final float getSpan() {
        // -1 means not computed since the last updateState. For example, spanX 3 and spanY 4 give
        // a span of 5.
        if (this.span == -1.0F) {
            this.span = (float) Math.sqrt(this.spanX * this.spanX + this.spanY * this.spanY);
        }

        return this.span;
    }

    /**
     * Get the previous span between the multitouch points
     */
    public final float getPrevSpan() {
        if (this.prevSpan == -1.0F) {
            this.prevSpan = (float) Math.sqrt(this.prevSpanX * this.prevSpanX + this.prevSpanY * this.prevSpanY);
        }
        return this.prevSpan;
    }

    /**
     * prevEvent must already be set, and both events need at least two pointers. The event is
     * copied because the caller's instance may be recycled after dispatch.
     */
    final void updateState(MotionEvent event) {
        if (this.currEvent != null) {
            this.currEvent.recycle();
        }
        this.currEvent = MotionEvent.obtain(event);
        // Invalidates the cached lengths so getSpan and getPrevSpan recompute them from the new
        // components.
        this.span = -1.0F;
        this.prevSpan = -1.0F;
        this.spanCache = -1.0F;

        MotionEvent prev = this.prevEvent;

        float px0 = prev.getX(0);
        float py0 = prev.getY(0);
        float px1 = prev.getX(1);
        float py1 = prev.getY(1);
        float cx0 = event.getX(0);
        float cy0 = event.getY(0);
        float cx1 = event.getX(1);
        float cy1 = event.getY(1);

        float currentSpanX = cx1 - cx0;
        float currentSpanY = cy1 - cy0;
        float previousSpanX = px1 - px0;
        float previousSpanY = py1 - py0;

        this.prevSpanX = previousSpanX;
        this.prevSpanY = previousSpanY;

        this.spanX = currentSpanX;
        this.spanY = currentSpanY;
        // The focus is the midpoint of the two pointers; pointers at (0,0) and (10,20) give
        // (5,10).
        this.focusX = (cx0 + 0.5F * currentSpanX);
        this.focusY = (cy0 + 0.5F * currentSpanY);
        this.timeDelta = (event.getEventTime() - prev.getEventTime());

        // pressure is the current two-pointer sum and prevPressure the previous event's sum.
        this.pressure = (event.getPressure(0) + event.getPressure(1));
        this.prevPressure = (prev.getPressure(0) + prev.getPressure(1));
    }
}
