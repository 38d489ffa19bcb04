/*
 * Answers whether an activity may still start animations: false once it is finishing.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;

final class ActivityChecks {
    /**
     * A finishing activity runs no more animations.
     */
    static boolean canAnimate(Activity activity) {
        return !activity.isFinishing();
    }
}
