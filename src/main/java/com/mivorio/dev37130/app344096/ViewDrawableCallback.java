/*
 * Sets a loaded drawable on an ImageView only if the view is still reachable and its tag is null
 * or matches the expected tag ignoring case. A view reused for another image therefore ignores the
 * stale result, and the tag is cleared after a match.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ViewDrawableCallback implements DrawableCallback {
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ViewDrawableCallback(ImageView view, String expectedTag) {
        this.viewRef = new SoftReference<ImageView>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        final ImageView imageView = this.viewRef.get();
        if (imageView != null) {
            // The tag must be a String or null, or the cast throws ClassCastException; a tag of
            // "a.png" matches an expected "A.PNG".
            final String tag = (String) imageView.getTag();
            if (tag == null || tag.equalsIgnoreCase(this.expectedTag)) {
                imageView.setImageDrawable(drawable);
                imageView.setTag(null);
            }
        }
    }
}
