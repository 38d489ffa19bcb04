/*
 * Decides when an interstitial ad may show, using an event countdown and a block-until time kept
 * in private shared preferences. Subclasses report whether ads may show and whether one is
 * available, and supply loading. Each maybeShow call counts down from a random 2 to 4. At zero
 * with an ad available, it blocks ads for a while, starts a new countdown and returns true; every
 * other path returns false.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialController {
    boolean enabled;

    protected abstract boolean canShow();

    protected abstract boolean isAdAvailable(Activity activity);

    protected abstract void loadAd();

    private static void saveEventCount(Activity activity, int count) {
        // commit() writes synchronously before returning.
        SharedPreferences.Editor edit = activity.getSharedPreferences("com.mivorio.dev37130.app344096.interstitial", Context.MODE_PRIVATE).edit();
        edit.putInt("interstitialAdEventCount", count);
        edit.commit();
    }

    private static int randomizeEventCount(Activity activity) {
        // nextInt(3) yields 0 to 2, so the stored countdown is 2, 3 or 4.
        int count = new Random().nextInt(3) + 2;
        saveEventCount(activity, count);
        return count;
    }

    public InterstitialController() {
        this.enabled = true;
    }

    /**
     * Counts down events until zero, then shows the ad once one is available and blocks further
     * ads for 20 minutes.
     */
    public final boolean maybeShow(Activity activity) {
        SharedPreferences.Editor edit;
        boolean shown = false;
        // A null activity, or canShow returning false, returns false without touching preferences.
        if (activity != null && canShow()) {
            // A stored value of -1 means no block has been set, so the first call is never
            // blocked.
            long expiration = activity.getSharedPreferences("com.mivorio.dev37130.app344096.interstitial", Context.MODE_PRIVATE).getLong("interstitialAdExpiration", -1);
            if (System.currentTimeMillis() > expiration) {
                int remaining = 0;
                SharedPreferences preferences = activity.getSharedPreferences("com.mivorio.dev37130.app344096.interstitial", Context.MODE_PRIVATE);
                if (preferences != null) {
                    remaining = preferences.getInt("interstitialAdEventCount", -1);
                    // A missing count reads as -1 and starts a fresh random countdown.
                    if (remaining == -1) {
                        remaining = randomizeEventCount(activity);
                    }
                }
                boolean show = false;
                // For example, a stored 3 is saved as 2 and the call returns false; only a count
                // of 0 or less reaches the show branch.
                if (remaining > 0) {
                    saveEventCount(activity, remaining - 1);
                } else {
                    show = true;
                }
                // With no ad available the countdown stays at zero, so the next call tries again.
                if (show && isAdAvailable(activity)) {
                    edit = activity.getSharedPreferences("com.mivorio.dev37130.app344096.interstitial", Context.MODE_PRIVATE).edit();
                    edit.putLong("interstitialAdExpiration", System.currentTimeMillis() + 1200000);
                    edit.commit();
                    // Each shown ad is followed by a new random countdown.
                    randomizeEventCount(activity);
                    shown = true;
                }
            }
        }
        return shown;
    }
}
