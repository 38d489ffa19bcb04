/*
 * Wraps a child view, built by the subclass, under a header that starts hidden by negative top
 * padding. Both the intercept and the touch handler pass events to handlePull. Once the finger
 * drags down past the touch slop while the child is at its top, the layout scrolls by the drag
 * distance to reveal the header. Letting go past the header's height starts a refresh: the header
 * stays in view and the listener is called, and onRefreshComplete later scrolls back to 0.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header above a refreshable view. Dragging down while the view is at its top pulls the header
 * in; releasing past its height refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Header states; only handlePull and onRefreshComplete change the current one.
     */
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;

    final T refreshableView;
    private final PullToRefreshHeader header;
    private final Handler handler = new Handler();
    /**
     * How far in pixels a finger must move before a drag counts as a pull.
     */
    private final int touchSlop;
    /**
     * Measured once in the constructor; a release refreshes only if the pull reached this
     * distance.
     */
    private final int headerHeight;
    private int state = PULL_TO_REFRESH;
    /**
     * True from the move that starts a pull until the finger lifts; while true, this view consumes
     * the moves.
     */
    private boolean pulling = false;
    /**
     * Y of the last down event, the origin of the pull distance.
     */
    private float initialMotionY;
    private OnRefreshListener onRefreshListener;
    private HeaderScroller headerScroller;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Mode 1 pulls down from the top, with the down arrow.
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label), context.getString(R.string.pull_to_refresh_refreshing_label));
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Measured unconstrained before layout, so the padding and the refresh threshold are known
        // from the start.
        header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        headerHeight = header.getMeasuredHeight();
        // The header sits above the top edge until the list is pulled down.
        setPadding(0, -headerHeight, 0, 0);
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the child take all the height left beside the header.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    final void setHeaderScroll(int y) {
        // A negative y scrolls the content down and shows the header above it.
        scrollTo(0, y);
    }

    public final void onRefreshComplete() {
        // The state resets before the scroll back, so a new pull may begin while the header is
        // still sliding away.
        state = PULL_TO_REFRESH;
        header.showPull();
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        if (headerScroller != null) {
            // Stops the earlier scroll so two animations do not fight over the scroll position.
            headerScroller.stop();
        }
        headerScroller = new HeaderScroller(this, handler, getScrollY(), y);
        handler.post(headerScroller);
    }

    private boolean isReadyForPull() {
        // canScrollVertically(-1) is false when the child is at its top; no pull starts during a
        // refresh.
        return state != REFRESHING && !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the gesture from the child once a pull starts, and the child
        // receives a cancel.
        return handlePull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down that no child took is kept while a pull can start from it.
        return handlePull(event) || (event.getAction() == MotionEvent.ACTION_DOWN && isReadyForPull());
    }

    /**
     * Returns whether a pull is in progress.
     */
    private boolean handlePull(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward drags count: with a slop of 16, the finger must be at least 17
                // pixels below the down point.
                if (!pulling && isReadyForPull() && event.getY() - initialMotionY > touchSlop) {
                    pulling = true;
                    header.showPull();
                }
                if (pulling) {
                    // Moves above the start point are clamped to 0; a finger 120 pixels below its
                    // start gives a scroll of -120.
                    int scroll = Math.round(Math.min(initialMotionY - event.getY(), 0));
                    setHeaderScroll(scroll);
                    // With a 100-pixel header, a scroll of -120 moves to RELEASE_TO_REFRESH, and
                    // dragging back to -80 returns to PULL_TO_REFRESH.
                    if (state == PULL_TO_REFRESH && -scroll >= headerHeight) {
                        state = RELEASE_TO_REFRESH;
                        header.showRelease();
                    } else if (state == RELEASE_TO_REFRESH && -scroll < headerHeight) {
                        state = PULL_TO_REFRESH;
                        header.showReset();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        header.showRefreshing();
                        // Scrolls so that exactly the header stays visible while refreshing.
                        smoothScrollTo(-headerHeight);
                        if (onRefreshListener != null) {
                            // The listener is called after the scroll is posted, so it runs before
                            // the animation's first step.
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        // Released short of the header height: the header hides again without a
                        // refresh.
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
