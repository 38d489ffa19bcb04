/*
 * Drives PullToRefreshListView inside a real Activity with single-finger MotionEvents at x=50.
 * show() builds a list of n items with a refresh counter; drag() and moveTo() move the finger down
 * from start in 5 px steps; settle() waits until the view's vertical scroll reaches a target. h is
 * the height of the view's first child, and the tests treat a scroll of -h as the header fully
 * shown. The tests cover pulling past h to refresh, blocking a second pull during a refresh, pulls
 * that fall back, a list scrolled from its top, and the empty view.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pull-to-refresh list in an activity, driven by MotionEvents as a finger makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    private Activity activity;
    private PullToRefreshListView ptr;
    private ArrayAdapter<String> adapter;
    /**
     * Counts onRefresh calls; every test asserts it directly, since the listener does nothing
     * else.
     */
    private int refreshes;
    private int h;
    private long downTime;
    /**
     * The y position where each drag begins; a test moves it below the shown header to start on
     * the list.
     */
    private int start = 10;

    private void show(int items) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ptr = new PullToRefreshListView(activity, null);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < items; i++) {
            list.add("item " + i);
        }
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, list);
        ptr.getRefreshableView().setAdapter(adapter);
        ptr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        activity.setContentView(ptr);
        shadowOf(Looper.getMainLooper()).idle();
        // The first child is laid out even with no items, so h is positive in every test.
        h = ptr.getChildAt(0).getHeight();
        assertTrue(h > 0);
    }

    private boolean touch(int action, int y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // Every event shares the last DOWN's time, as one gesture must, and sits at x=50 with no
        // meta state.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 50, y, 0);
        boolean taken = ptr.dispatchTouchEvent(e);
        e.recycle();
        return taken;
    }

    /** Puts a finger down at start and moves it down by dist in 5 px steps. */
    private void drag(int dist) {
        // A parent sends the rest of a gesture only if the down was taken.
        assertTrue(touch(MotionEvent.ACTION_DOWN, start));
        moveTo(dist);
    }

    private void moveTo(int dist) {
        // Steps of 5 px, then a final move to exactly dist: for dist 23 the finger goes to +5,
        // +10, +15, +20, then +23.
        for (int d = 5; d < dist; d += 5) {
            touch(MotionEvent.ACTION_MOVE, start + d);
        }
        touch(MotionEvent.ACTION_MOVE, start + dist);
    }

    private String label() {
        return ((TextView) ptr.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    private String str(int id) {
        return activity.getString(id);
    }

    /** HeaderScroller times itself with System.currentTimeMillis, so real time has to pass too. */
    private void settle(int target) throws InterruptedException {
        // Up to 100 rounds of 10 ms real sleep plus a 16 ms fake frame, about a second in all,
        // before the final assertion.
        for (int i = 0; i < 100 && ptr.getScrollY() != target; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(target, ptr.getScrollY());
    }

    @Test
    public void pullPastHeaderRefreshesUntilComplete() throws Exception {
        show(30);
        drag(h / 2);
        assertEquals(str(R.string.pull_to_refresh_pull_label), label());
        // Halfway down, the header is only partly pulled in, so the scroll lies strictly between 0
        // and -h.
        assertTrue(ptr.getScrollY() < 0 && ptr.getScrollY() > -h);
        moveTo(h + 20);
        assertEquals(str(R.string.pull_to_refresh_release_label), label());
        // Releasing beyond h switches to refreshing, fires the listener once, and leaves the
        // header fully shown at -h.
        touch(MotionEvent.ACTION_UP, h + 30);
        assertEquals(str(R.string.pull_to_refresh_refreshing_label), label());
        assertEquals(1, refreshes);
        settle(-h);
        // No second pull while refreshing (from the list, below the shown header).
        start = h + 10;
        drag(h + 20);
        // The finger now starts at h + 10 on the list, and the header scroll stays at -h
        // throughout.
        assertEquals(-h, ptr.getScrollY());
        touch(MotionEvent.ACTION_UP, 2 * h + 30);
        assertEquals(1, refreshes);
        // onRefreshComplete restores the pull label and scrolls the header back out to 0.
        ptr.onRefreshComplete();
        assertEquals(str(R.string.pull_to_refresh_pull_label), label());
        settle(0);
    }

    @Test
    public void dragsThatDoNotRefresh() throws Exception {
        show(100);
        // Past the header, back under it, released there.
        drag(h + 20);
        // Moving back to h/2 returns the label to pull, and releasing there at 10 + h/2 starts no
        // refresh.
        moveTo(h / 2);
        assertEquals(str(R.string.pull_to_refresh_pull_label), label());
        touch(MotionEvent.ACTION_UP, 10 + h / 2);
        settle(0);
        // A list scrolled away from its top scrolls instead of pulling.
        ListView list = ptr.getRefreshableView();
        list.setSelection(50);
        shadowOf(Looper.getMainLooper()).idle();
        // canScrollVertically(-1) confirms the list is no longer at its top, which is the state
        // under test.
        assertTrue(list.canScrollVertically(-1));
        drag(h + 20);
        assertEquals(0, ptr.getScrollY());
        touch(MotionEvent.ACTION_UP, h + 30);
        // Both during the drag and after release the header scroll stays at 0, so the list
        // scrolled instead.
        assertEquals(0, ptr.getScrollY());
        assertEquals(0, refreshes);
    }

    @Test
    public void emptyViewStandsInForEmptyList() throws Exception {
        show(0);
        TextView empty = new TextView(activity);
        ptr.getRefreshableView().setEmptyView(empty);
        shadowOf(Looper.getMainLooper()).idle();
        // Setting the empty view on the list moves it into the refreshable view, where it replaces
        // the hidden list.
        assertEquals(ptr, empty.getParent());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, ptr.getRefreshableView().getVisibility());
        // The empty view takes no touches, yet a pull over it still refreshes.
        drag(h + 20);
        touch(MotionEvent.ACTION_UP, h + 30);
        assertEquals(1, refreshes);
        // Adding an item notifies the adapter, so the list shows again and the empty view is
        // hidden.
        adapter.add("item");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, ptr.getRefreshableView().getVisibility());
    }
}
