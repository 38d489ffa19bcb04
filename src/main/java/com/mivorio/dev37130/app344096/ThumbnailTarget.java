/*
 * Receives a drawable from ImageLoader and applies it only if the ImageView's tag still equals
 * this position. A recycled view that was bound to another position therefore never shows a stale
 * thumbnail.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail on an ImageView unless the view has moved on to another position.
 */
final class ThumbnailTarget implements DrawableCallback {
    private final ImageView view;
    private final int position;

    ThumbnailTarget(ImageView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        // GalleryAdapter tags the view with the position it shows; clearing the tag afterwards
        // lets any later load apply to this view.
        if (Integer.valueOf(this.position).equals(this.view.getTag())) {
            this.view.setImageDrawable(drawable);
            this.view.setTag(null);
        }
    }
}
