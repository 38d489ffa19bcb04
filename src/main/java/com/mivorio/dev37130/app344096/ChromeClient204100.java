/*
 * Mirrors the WebView's load progress onto Website204100's action bar. Each progress report below
 * 100 shows the spinner on the refresh item, and a report of 100 hides it.
 */
package com.mivorio.dev37130.app344096;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the progress view on the refresh item while a page loads, and hides it at 100.
 */
final class ChromeClient204100 extends WebChromeClient {
    final Website204100 activity;

    ChromeClient204100(Website204100 activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The flag lets onCreateOptionsMenu put the progress view back on a menu built later.
        this.activity.showProgressOnMenu = newProgress < 100;
        // Example: reports of 10 and 60 both call showProgress; the final 100 sets the flag false
        // and calls hideProgress.
        if (this.activity.showProgressOnMenu) {
            this.activity.showProgress();
        } else {
            this.activity.hideProgress();
        }
    }
}
