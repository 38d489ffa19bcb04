/*
 * Drives ImageViewTouch with synthetic finger events on Robolectric's paused main looper and
 * checks the resulting image matrix. Each test starts with a 200 by 100 bitmap in a 400 by 400
 * view, which the matrix fits at twice its size, so MSCALE_X is always 2 × getScale() and the
 * image is first centred at MTRANS_Y 100. touch() advances the fake clock before each event so the
 * gesture detectors see real timings, and settle() runs the animators until the queue empties.
 */
package com.mivorio.dev37130.app344096;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {
    /** Marks ACTION_POINTER_DOWN/UP as the second finger's. */
    private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    /**
     * A new view is built before each test, but the fake clock and VelocityTracker state carry
     * over between tests.
     */
    private ImageViewTouch view;
    private long down;
    private int clicks;
    private int longClicks;

    @Before
    public void setUp() {
        view = new ImageViewTouch(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 400, 400);
        // Clicks and long clicks are only counted, so the tests can show that a gesture fired
        // neither one.
        view.setOnClickListener(v -> clicks++);
        view.setOnLongClickListener(v -> {
            longClicks++;
            return true;
        });
    }

    /** Waits ms of the fake clock, then dispatches a finger event at (x, y) pairs. */
    private void touch(int action, int ms, float... xy) {
        idle(ms);
        long now = SystemClock.uptimeMillis();
        // Only a DOWN starts a new gesture time; every later event reuses it, as a real event
        // stream does.
        if (action == MotionEvent.ACTION_DOWN) {
            down = now;
        }
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Arguments after the coordinates are meta state, buttons, x and y precision 1, device,
        // edge flags, source and flags, all zero except the precisions.
        MotionEvent e = MotionEvent.obtain(down, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        // Recycled right after dispatch, since the view has handled the event by then.
        e.recycle();
    }

    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the animators to their end: they read the real System.currentTimeMillis() and repost
     * at once, so this takes their real duration. Fails if they never stop.
     */
    private void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        while (!looper.isIdle() && System.currentTimeMillis() < end) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    /**
     * Reads one entry of the row-major 3 by 3 matrix, indexed with the Matrix.MSCALE_X and
     * MTRANS_* constants.
     */
    private float matrix(int index) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[index];
    }

    /**
     * Two taps 50 ms apart fall well inside the double-tap timeout; settle then finishes the zoom
     * animation.
     */
    private void doubleTap(float x) {
        touch(MotionEvent.ACTION_DOWN, 0, x, 200);
        touch(MotionEvent.ACTION_UP, 50, x, 200);
        touch(MotionEvent.ACTION_DOWN, 50, x, 200);
        touch(MotionEvent.ACTION_UP, 50, x, 200);
        settle();
    }

    /**
     * Finger 0 holds at x=100 while finger 1 moves away, from x=100+from to 100+to, then lifts.
     * Finger 0 lifts in lift(): Robolectric's VelocityTracker may give it a speed that depends on
     * earlier tests, so the zoom is asserted before the fling that this may start.
     */
    private void spread(float from, float to) {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 200);
        touch(MotionEvent.ACTION_POINTER_DOWN | SECOND, 20, 100, 200, 100 + from, 200);
        touch(MotionEvent.ACTION_MOVE, 20, 100, 200, 100 + to, 200);
        touch(MotionEvent.ACTION_POINTER_UP | SECOND, 20, 100, 200, 100 + to, 200);
    }

    private void lift() {
        touch(MotionEvent.ACTION_UP, 20, 100, 200);
        settle();
    }

    /**
     * Scale, X scale and X translation together fix where the image sits horizontally; at scale 1
     * the 400 px wide image has MTRANS_X 0.
     */
    private void assertZoom(float scale, float transX) {
        assertEquals(scale, view.getScale(), 1e-4f);
        assertEquals(2 * scale, matrix(Matrix.MSCALE_X), 1e-3f);
        assertEquals(transX, matrix(Matrix.MTRANS_X), 0.01f);
    }

    /**
     * Replacing the bitmap must reset the zoom to 1 and the horizontal offset to 0.
     */
    private void newImage() {
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        assertZoom(1, 0);
    }

    @Test
    public void doubleTapZoomsAboutTapToMaxThenBackToOne() {
        doubleTap(100);
        // From MTRANS_X 0 at scale 1, doubling about x=100 gives 100 - 100 × 2 = -100.
        assertZoom(2, -100);
        doubleTap(100);
        // Going from 2 to a maximum of 3 about x=100 scales the gap by 1.5: 100 - 200 × 1.5 =
        // -200.
        assertZoom(view.getMaxZoom(), -200);
        // A new image starts the double-tap cycle again at scale 1.
        newImage();
        doubleTap(100);
        assertZoom(2, -100);
        doubleTap(100);
        doubleTap(100);
        // A third double tap at maximum zoom brings the scale back to 1 with no offset.
        assertZoom(1, 0);
        assertEquals(0, clicks);
    }

    @Test
    public void spreadZoomsAboutFocusClampedToMax() {
        // The span grows from 100 to 200, doubling the scale. About the current focus x=200,
        // MTRANS_X is 200 - 200 × 2 = -200.
        spread(100, 200);
        assertZoom(2, -200);
        lift();
        // A second finger cancels the tap and the long press.
        idle(1000);
        assertEquals(0, clicks + longClicks);
        // The span goes from 50 to 200, four times from scale 2, which would give 8; the result is
        // held at the maximum of 3.
        spread(50, 200);
        assertEquals(3, view.getScale(), 1e-4f);
        lift();
        // A new image is pinched from scale 1, not from the old zoom.
        newImage();
        spread(100, 200);
        assertZoom(2, -200);
        lift();
        // After one finger lifts, the other one drags the image.
        touch(MotionEvent.ACTION_DOWN, 0, 150, 200);
        touch(MotionEvent.ACTION_POINTER_DOWN | SECOND, 20, 150, 200, 250, 200);
        touch(MotionEvent.ACTION_POINTER_UP | SECOND, 20, 150, 200, 250, 200);
        touch(MotionEvent.ACTION_MOVE, 20, 150, 250);
        // At scale 2 the image is 400 px tall and MTRANS_Y is 0 after zooming about y=200, so the
        // remaining finger's 50 px move shows as exactly 50.
        assertEquals(50, matrix(Matrix.MTRANS_Y), 0.01f);
    }

    /**
     * Moves one finger 100 px right and 100 px down in two steps 10 ms apart, without lifting it;
     * the caller decides whether to lift or fling.
     */
    private void drag() {
        touch(MotionEvent.ACTION_DOWN, 0, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 10, 250, 250);
        touch(MotionEvent.ACTION_MOVE, 10, 300, 300);
    }

    private void assertTrans(float x, float y) {
        assertEquals(x, matrix(Matrix.MTRANS_X), 0.01f);
        assertEquals(y, matrix(Matrix.MTRANS_Y), 0.01f);
    }

    @Test
    public void dragPansOnlyWhenZoomedAndFlingEndsInPlace() {
        // A swipe whose DOWN the view never saw is neither panned nor flung.
        touch(MotionEvent.ACTION_MOVE, 0, 250, 250);
        touch(MotionEvent.ACTION_MOVE, 10, 300, 300);
        touch(MotionEvent.ACTION_UP, 10, 350, 350);
        // An idle looper shows that no fling animation was posted.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        drag();
        // At scale 1 the drag leaves the fitted position unchanged, at MTRANS (0, 100).
        assertTrans(0, 100);
        // At scale 1 the fling pans too, and CenterAnimator scrolls the image back into place.
        touch(MotionEvent.ACTION_UP, 10, 350, 350);
        settle();
        assertTrans(0, 100);
        view.zoomTo(2f, 200, 200, 200);
        settle();
        drag();
        // zoomTo puts the image at (-200, 0), and the drag adds (100, 100), which gives (-100,
        // 100).
        assertTrans(-100, 100);
        // The fling pans, and CenterAnimator closes the gap that the drag left at the top.
        touch(MotionEvent.ACTION_UP, 10, 350, 350);
        settle();
        assertEquals(2, view.getScale(), 1e-4f);
        assertEquals(0, matrix(Matrix.MTRANS_Y), 0.01f);
        assertEquals(0, view.getCenter().left, 0);
        assertEquals(0, clicks + longClicks);
    }

    @Test
    public void longPressLongClicksUnlessDisabledAndTapClicks() {
        // The finger is held for 1000 ms of the fake clock, longer than the long-press timeout,
        // before lifting.
        touch(MotionEvent.ACTION_DOWN, 0, 200, 200);
        touch(MotionEvent.ACTION_UP, 1000, 200, 200);
        // Idling afterwards lets any delayed click run before the counters are read.
        idle(1000);
        assertEquals(1, longClicks);
        view.longClickDisabled = true;
        touch(MotionEvent.ACTION_DOWN, 0, 200, 200);
        touch(MotionEvent.ACTION_UP, 1000, 200, 200);
        idle(1000);
        assertEquals(1, longClicks);
        // A held press with long clicks off still produces no ordinary click.
        assertEquals(0, clicks);
        touch(MotionEvent.ACTION_DOWN, 0, 200, 200);
        // A 50 ms tap counts as a click only after idle(1000), because the click is delivered
        // later.
        touch(MotionEvent.ACTION_UP, 50, 200, 200);
        idle(1000);
        assertEquals(1, clicks);
    }

    @Test
    public void animatorsLandOnTargets() {
        assertEquals(0, Easing.easeOutCubic(0, 80, 500), 0);
        assertEquals(80, Easing.easeOutCubic(500, 80, 500), 0);
        // At half the duration, ease-out cubic gives 80 × (1 - 0.5³) = 70.
        assertEquals(70, Easing.easeOutCubic(250, 80, 500), 1e-4f);
        view.zoomTo(2f, 200, 200, 200);
        settle();
        assertZoom(2, -200);
        view.scrollBy(-100f, 0f);
        settle();
        // A scroll of -100 moves MTRANS_X from -200 to -300 at scale 2.
        assertZoom(2, -300);
        // Zooming out about the left edge leaves a gap at the right, which zoomTo closes.
        view.zoomTo(1.5f, 0, 200, 100);
        settle();
        // About x=0, the factor 0.75 turns -300 into -225, so the 600 px wide image ends at 375.
        // Shifting it to -200 brings its right edge to 400.
        assertZoom(1.5f, -200);
    }
}
