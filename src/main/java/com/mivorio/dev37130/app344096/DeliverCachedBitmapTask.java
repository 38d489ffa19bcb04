/*
 * Runs on the loader's handler thread and gives a cached bitmap to the request's callback, reading
 * the cache only when it runs; if the soft entry was cleared meanwhile, or no callback is set,
 * nothing is delivered.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverCachedBitmapTask implements Runnable {
    final LoaderTask loaderTask;

    final LoadRequest request;

    DeliverCachedBitmapTask(LoaderTask loaderTask, LoadRequest request) {
        this.loaderTask = loaderTask;
        this.request = request;
    }

    public final void run() {
        if (this.request.callback != null) {
            final Bitmap bitmap = this.loaderTask.loader.cache.get(this.request.url);
            if (bitmap != null) {
                this.request.callback.onDrawableLoaded(new BitmapDrawable(bitmap));
            }
        }
    }
}
