/*
 * Loads images by URL off the main thread. load returns a cached bitmap at once; otherwise it
 * queues a request, makes sure the worker thread is running LoaderTask, and returns null, so the
 * image arrives later through the request's callback.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;

public class AsyncImageLoader {
    private static final String logTag = AsyncImageLoader.class.getName();

    /**
     * Created with no looper, so it posts deliveries to the thread that built the loader.
     */
    final Handler handler = new Handler();
    final BitmapCache cache;
    final ArrayList<LoadRequest> queue;

    private final LoaderTask loaderTask = new LoaderTask(this);
    private Thread thread = new Thread(this.loaderTask);

    private AsyncImageLoader(BitmapCache bitmapCache) {
        cache = bitmapCache;
        queue = new ArrayList<LoadRequest>();
    }

    public static AsyncImageLoader create() {
        return new AsyncImageLoader(new MemoryBitmapCache());
    }

    public final Drawable load(String url, DrawableCallback callback) {
        if (cache.contains(url)) {
            Bitmap bitmap = cache.get(url);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        LoadRequest loadRequest = new LoadRequest(this);
        loadRequest.url = url;
        loadRequest.callback = callback;
        queue.add(loadRequest);

        // A finished thread can't be started again, so a TERMINATED one is replaced; a running one
        // picks the request up from the queue.
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        } else if (thread.getState() == Thread.State.TERMINATED) {
            thread = new Thread(this.loaderTask);
            thread.start();
        }

        return (null);
    }
}
