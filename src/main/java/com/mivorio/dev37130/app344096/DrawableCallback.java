/*
 * Receives a loaded image; AsyncImageLoader calls it on its handler's thread.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableLoaded(final Drawable drawable);
}
