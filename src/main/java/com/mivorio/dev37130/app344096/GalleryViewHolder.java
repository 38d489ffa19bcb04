/*
 * Caches a row's child views so getView doesn't repeat findViewById on every bind.
 */
package com.mivorio.dev37130.app344096;

import android.widget.ImageView;
import android.widget.TextView;

final class GalleryViewHolder {
    TextView titleView = null;
    TextView subtitleView = null;
    ImageView thumbnailView = null;
    int position = 0;
}
