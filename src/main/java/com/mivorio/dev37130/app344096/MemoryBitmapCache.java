/*
 * Keeps bitmaps in memory under soft references keyed by URL, so the collector may drop them;
 * contains can then be true while get returns null.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MemoryBitmapCache implements BitmapCache {
    private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

    @Override
    public final Bitmap get(String url) {
        // Call only for a URL that contains reports, since an absent key leaves no reference to
        // dereference.
        return this.map.get(url).get();
    }

    @Override
    public final void put(String url, Bitmap bitmap) {
        this.map.put(url, new SoftReference<Bitmap>(bitmap));
    }

    @Override
    public final boolean contains(String url) {
        return this.map.containsKey(url);
    }
}
