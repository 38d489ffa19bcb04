package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.util.DisplayMetrics;

final class ActivityInitializer {
    /**
     * Records the screen size in pixels in Metrics.
     */
    static void initialize(Activity activity) {
        // Each call overwrites both values, so after a rotation the next call stores the swapped
        // sizes.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Metrics.width = displayMetrics.widthPixels;
        Metrics.height = displayMetrics.heightPixels;
    }
}
