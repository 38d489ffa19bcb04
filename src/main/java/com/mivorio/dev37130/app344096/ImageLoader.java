/*
 * Loads thumbnails off the main thread. Requests enter the queue, and the worker takes them in
 * order. It reads each one from the disk cache or decodes it from the resource array, then posts
 * the drawable to the handler, where the request's callback applies it. Decoded bitmaps are
 * written to the cache, so later requests for that position skip the resource decode. Build the
 * loader on the main thread so that callbacks arrive there.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads gallery thumbnails by position on a worker thread from the array resource
 * activity_thumbnails, keeps them in a DiskImageCache and delivers them through a Handler bound to
 * the creating thread. GalleryAdapter queues the requests and starts the thread.
 */
final class ImageLoader {
    final Handler handler = new Handler();
    final DiskImageCache cache;
    // GalleryAdapter adds while the worker removes, so the list is synchronized.
    final List<ImageRequest> queue = Collections.synchronizedList(new ArrayList<ImageRequest>());
    private Resources resources;

    /**
     * Takes requests from the front of the queue until it is empty, so they are served in the
     * order they were added.
     */
    final Runnable loaderTask = new Runnable() {
        @Override
        public final void run() {
            synchronized (this) {
                while (queue.size() > 0) {
                    final ImageRequest request = queue.remove(0);
                    // A cached file that fails to decode gives null and falls back to the
                    // resource, whose bitmap then overwrites the file.
                    Drawable drawable = cache.contains(request.position) ? cache.get(request.position) : null;
                    if (drawable == null) {
                        TypedArray thumbnails = resources.obtainTypedArray(R.array.activity_thumbnails);
                        // The position is used as the index into activity_thumbnails; 0 is the
                        // default id when that entry holds no resource.
                        Bitmap bitmap = BitmapFactory.decodeResource(resources, thumbnails.getResourceId(request.position, 0));
                        // Recycled right after the lookup, since a TypedArray must be handed back
                        // once read.
                        thumbnails.recycle();
                        // A position without a decodable drawable is dropped without a delivery.
                        if (bitmap == null) {
                            continue;
                        }
                        cache.put(request.position, bitmap);
                        drawable = new BitmapDrawable(resources, bitmap);
                    }
                    // Copied to a final local so the posted Runnable can capture it.
                    final Drawable result = drawable;
                    // The callback runs on the handler's thread rather than the worker, so it may
                    // touch views.
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            request.target.onDrawableLoaded(result);
                        }
                    });
                }
            }
        }
    };
    Thread thread = new Thread(loaderTask);

    ImageLoader(DiskImageCache cache, Context context) {
        this.cache = cache;
        // The worker uses these resources for every decode until refreshResources replaces them.
        this.resources = context.getResources();
    }

    /**
     * Drops the requests that are not loaded yet.
     */
    void cancel() {
        // A request the worker has already taken still completes and is delivered.
        queue.clear();
    }

    /**
     * Later loads decode from these resources.
     */
    void refreshResources(Resources resources) {
        this.resources = resources;
    }
}
