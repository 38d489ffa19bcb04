/*
 * Turns a WebView download on Website204101 into an ACTION_VIEW intent for the URL, so another app
 * handles the file. The user agent, disposition, MIME type and length are not passed on.
 */
package com.mivorio.dev37130.app344096;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download to whatever app views its URL.
 */
final class DownloadListener204101 implements DownloadListener {
    final Website204101 activity;

    DownloadListener204101(Website204101 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
