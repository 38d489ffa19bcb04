/*
 * Relays a WebView's load progress to the owning activity, storing on it whether loading is still
 * under way before asking it to show or hide its progress view.
 */
package com.mivorio.dev37130.app344096;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the progress view on the refresh item while a page loads, and hides it at 100.
 */
final class Website204093ChromeClient extends WebChromeClient {
    final Website204093 activity;

    Website204093ChromeClient(Website204093 activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The flag lets onCreateOptionsMenu put the progress view back on a menu built later.
        this.activity.progressVisible = newProgress < 100;
        // For example, progress 40 stores true and calls showProgress, while 100 stores false and
        // calls hideProgress.
        if (this.activity.progressVisible) {
            this.activity.showProgress();
        } else {
            this.activity.hideProgress();
        }
    }
}
