/*
 * Runs on the loader's handler thread and wraps the bitmap it carries in a drawable for the
 * request's callback, so delivery doesn't depend on the cache still holding it; a null callback is
 * skipped.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverDownloadedBitmapTask implements Runnable {
    final LoaderTask loaderTask;

    final LoadRequest request;
    final Bitmap bitmap;

    DeliverDownloadedBitmapTask(LoaderTask loaderTask, LoadRequest request, Bitmap bitmap) {
        this.loaderTask = loaderTask;
        this.request = request;
        this.bitmap = bitmap;
    }

    public final void run() {
        if (this.request.callback != null) {
            this.request.callback.onDrawableLoaded(new BitmapDrawable(this.bitmap));
        }
    }
}
