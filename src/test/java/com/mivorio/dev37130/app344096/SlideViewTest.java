/*
 * Tests a view that slides out of a container after a delay, and an interstitial controller that
 * shows an ad only after a stored countdown of events runs out and is then blocked until a stored
 * expiry time. Both use Robolectric, and the tests move the paused main looper forward by hand to
 * reach the delays. Slide and Ads are minimal subclasses. Ads lets the test switch ad availability
 * through a field. The countdown and the expiry live in one SharedPreferences file, which the test
 * reads and rewrites between calls to maybeShow.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideViewTest {
    /**
     * Always enabled and accepts any view, so show() depends only on the container and the
     * position.
     */
    static class Slide extends BaseSlideView {
        protected boolean isEnabled() { return true; }
        protected boolean setupView(View view) { return true; }
        protected int getLayoutId() { return R.layout.actionbar_indeterminate_progress; }
    }

    /**
     * loadAd does nothing, so whether an ad counts as loaded depends only on the available field.
     */
    static class Ads extends InterstitialController {
        protected boolean canShow() { return true; }
        boolean available = true;
        protected boolean isAdAvailable(Activity activity) { return available; }
        protected void loadAd() { }
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task and frame that falls due by
     * then.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Shows a Slide in a container of a new activity and returns the added view. */
    private static View show(AdPosition position) {
        Activity activity = activity();
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        // Fails the test at once if show() refuses. The container is new and empty, so the added
        // view is child 0.
        assertTrue(new Slide().show(activity, container, position));
        return container.getChildAt(0);
    }

    @Test
    public void downSlidesOutAfterTwentySeconds() {
        View view = show(AdPosition.DOWN);
        // 19.9 s is just short of the 20 s delay, so the view must still be visible.
        idle(19900);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Robolectric steps the slide on Choreographer frames that advance the clock by themselves.
        idle(700);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void noneStaysAndNullContainerFails() {
        View view = show(AdPosition.NONE);
        // 20.6 s is past the point where a DOWN view is gone, yet a NONE view stays.
        idle(20600);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(new Slide().show(activity(), null, AdPosition.DOWN));
    }

    @Test
    public void interstitialCountsDownThenBlocksTwentyMinutes() {
        Activity activity = activity();
        SharedPreferences prefs = activity.getSharedPreferences("com.mivorio.dev37130.app344096.interstitial", 0);
        Ads ads = new Ads();
        assertFalse(ads.maybeShow(activity));
        // The first call stores a countdown of 2-4 and takes one off; the call after zero shows.
        int left = prefs.getInt("interstitialAdEventCount", -1);
        assertTrue(left >= 1 && left <= 3);
        int calls = 1;
        long before;
        do {
            // Caps the loop: more than eight calls without a show fails the test rather than
            // looping forever.
            assertTrue(++calls < 9);
            // Taken just before the call that may show, so the expiry is bracketed by before and
            // after plus 1,200,000 ms.
            before = System.currentTimeMillis();
        } while (!ads.maybeShow(activity));
        long after = System.currentTimeMillis();
        // Each call after the first takes one off, and the call after zero shows. With left = 2,
        // calls 2 and 3 reach 0 and call 4 shows, so calls = 4 = left + 2.
        assertEquals(left + 2, calls);
        // maybeShow reads the real clock (app code is not instrumented), so the stored expiry is
        // checked and then moved to the past to stand for the 20 minutes passing.
        long expiration = prefs.getLong("interstitialAdExpiration", 0);
        assertTrue(expiration >= before + 1200000 && expiration <= after + 1200000);
        int next = prefs.getInt("interstitialAdEventCount", -1);
        // Showing stores a fresh countdown with nothing taken off yet.
        assertTrue(next >= 2 && next <= 4);
        assertFalse(ads.maybeShow(activity));
        // While blocked, the countdown is left untouched.
        assertEquals(next, prefs.getInt("interstitialAdEventCount", -1));
        prefs.edit().putLong("interstitialAdExpiration", System.currentTimeMillis() - 1).commit();
        assertFalse(ads.maybeShow(activity));
        // Once the expiry has passed, counting resumes.
        assertEquals(next - 1, prefs.getInt("interstitialAdEventCount", -1));
        // With no ad loaded at zero, nothing is blocked and the next event tries again.
        prefs.edit().putInt("interstitialAdEventCount", 0).commit();
        ads.available = false;
        assertFalse(ads.maybeShow(activity));
        assertTrue(prefs.getLong("interstitialAdExpiration", 0) < System.currentTimeMillis());
        ads.available = true;
        assertTrue(ads.maybeShow(activity));
        assertFalse(ads.maybeShow(null));
        // NoAdInterstitial never shows an ad, even with countdown and expiry both allowing it.
        assertFalse(new NoAdInterstitial().maybeShow(activity));
    }
}
