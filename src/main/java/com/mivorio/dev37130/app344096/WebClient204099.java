/*
 * Sends every link the WebView on Website204099 tries to load through NavigationUtils; when it
 * returns true, the WebView does not load the URL itself.
 */
package com.mivorio.dev37130.app344096;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the WebView or hands them to the browser, as the link-action setting says.
 */
final class WebClient204099 extends WebViewClient {
    final Website204099 activity;

    WebClient204099(Website204099 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return NavigationUtils.overrideUrlLoading(this.activity, url);
    }
}
