/*
 * Stores downloaded bitmaps keyed by their URL string for AsyncImageLoader.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.Bitmap;

public interface BitmapCache {
    Bitmap get(String url);

    void put(String url, Bitmap bitmap);

    boolean contains(String url);
}
