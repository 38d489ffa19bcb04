/*
 * Turns every download that the WebView starts into a view intent for its URL, launched from the
 * owning activity, so the WebView itself never fetches the file.
 */
package com.mivorio.dev37130.app344096;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download to whatever app views its URL.
 */
final class Website204093DownloadListener implements DownloadListener {
    final Website204093 activity;

    Website204093DownloadListener(Website204093 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; the user agent, content disposition, MIME type and length are
        // dropped.
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
