/*
 * Runs on AsyncImageLoader's worker thread and drains its queue oldest first. A URL missing from
 * the cache, or whose soft entry was cleared, is downloaded, cached and posted for delivery. A URL
 * already cached is delivered from the cache, so a URL queued twice is downloaded once. A failed
 * download gets no callback, and the thread ends once the queue is empty.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.Bitmap;

final class LoaderTask implements Runnable {
    final AsyncImageLoader loader;

    LoaderTask(AsyncImageLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        synchronized (this) {
            while (this.loader.queue.size() > 0) {
                LoadRequest request = this.loader.queue.remove(0);
                if (!this.loader.cache.contains(request.url) || this.loader.cache.get(request.url) == null) {
                    final Bitmap bitmap = BitmapDownloader.download(request.url);
                    if (bitmap != null) {
                        this.loader.cache.put(request.url, bitmap);
                        this.loader.handler.post(new DeliverDownloadedBitmapTask(this, request, bitmap));
                    }
                } else {
                    this.loader.handler.post(new DeliverCachedBitmapTask(this, request));
                }
            }
        }
    }
}
