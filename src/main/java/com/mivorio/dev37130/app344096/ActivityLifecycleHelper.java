/*
 * Forwards screen lifecycle events to one banner and one interstitial, both static, so every
 * screen drives the same two objects. setupAds attaches and shows the banner, onActivityStart
 * starts it, stop stops it, and a back press asks the interstitial to show. Resume, pause and
 * destroy do nothing.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Lifecycle hooks of the web screens, joined to the ad placeholders.
 */
final class ActivityLifecycleHelper {
    /**
     * Created once when the class loads and shared by all screens, so a second screen reuses the
     * first one's banner.
     */
    static final BaseSlideView banner = new NoAdBanner();
    static final InterstitialController interstitial = new NoAdInterstitial();

    static void onActivityBackPressed(Activity activity) {
        interstitial.maybeShow(activity);
    }

    /**
     * The flag is not used by the banner.
     */
    static void setupAds(Activity activity, LinearLayout layout, AdPosition position, boolean flag) {
        banner.onAttach(activity);
        banner.show(activity, layout, position);
    }

    static void onActivityStart(Activity activity) {
        banner.onStart(activity);
    }

    static void onActivityResume(Activity activity) {
    }

    static void pause() {
    }

    static void onActivityPause(Activity activity) {
    }

    /**
     * Called after the screen's onStop, which hands on no activity.
     */
    static void stop() {
        banner.onStop(null);
    }

    static void onActivityDestroy(Activity activity) {
    }
}
