package com.mivorio.dev37130.app344096;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Holds bitmaps through soft references, so they can be reclaimed under memory pressure while
 * their keys stay.
 */
public final class MemoryBitmapCache implements BitmapCache {
    private final HashMap map = new HashMap();

    @Override
    public final Bitmap get(String url) {
        // Call only after contains returns true, because a missing key yields no reference.
        final SoftReference softRef = (SoftReference) this.map.get(url);
        Bitmap bitmap = (Bitmap) softRef.get();
        return bitmap;
    }

    @Override
    public final void put(String url, Bitmap bitmap) {
        this.map.put(url, new SoftReference(bitmap));
    }

    @Override
    public final boolean contains(String url) {
        return this.map.containsKey(url);
    }
}
