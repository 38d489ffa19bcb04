/*
 * An InterstitialController that never shows: canShow is false, so maybeShow always returns false,
 * and loadAd does nothing.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;

public final class NoAdInterstitial extends InterstitialController {
    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    protected final void loadAd() {
    }

    @Override
    protected final boolean isAdAvailable(Activity activity) {
        return false;
    }
}
