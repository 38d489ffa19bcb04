/*
 * Builds gallery rows like GalleryAdapter, but once setSize gives a nonzero size it squares the
 * thumbnail and the dashboard_selector view to that many pixels, centered.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SelectableGalleryAdapter extends GalleryAdapter {
    private int selectedSize = 0;

    public SelectableGalleryAdapter(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup group) {
        View view = inflater.inflate(rowLayout, group, false);

        if (view != null) {
            GalleryViewHolder holder = new GalleryViewHolder();
            holder.titleView = (TextView) view.findViewById(titleId);
            holder.subtitleView = (TextView) view.findViewById(subtitleId);
            holder.thumbnailView = (ImageView) view.findViewById(thumbnailId);

            // Zero, the default, leaves the sizes from the layout unchanged.
            if (selectedSize != 0) {
                if (holder.thumbnailView != null) {
                    // These params fit a FrameLayout parent; setSize(120) gives a centered 120 by
                    // 120 px view.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.selectedSize, selectedSize, Gravity.CENTER);
                    holder.thumbnailView.setLayoutParams(layoutParams);

                    // With a thumbnail present, dashboard_selector must be an ImageView, and
                    // without one a LinearLayout, or the cast throws ClassCastException.
                    ImageView selectorView = (ImageView) view.findViewById(R.id.dashboard_selector);
                    if (selectorView != null) {
                        layoutParams = new FrameLayout.LayoutParams(selectedSize, selectedSize, Gravity.CENTER);
                        selectorView.setLayoutParams(layoutParams);
                    }
                } else {
                    LinearLayout selectorLayout = (LinearLayout) view.findViewById(R.id.dashboard_selector);
                    if (selectorLayout != null) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(selectedSize, selectedSize);
                        layoutParams.gravity = Gravity.CENTER;
                        selectorLayout.setLayoutParams(layoutParams);
                    }
                }
            }

            view.setTag(holder);
        }

        return (view);
    }

    /**
     * Affects only rows inflated afterwards; views already created keep their earlier size when
     * recycled.
     */
    public final void setSize(int pixelWidth) {
        this.selectedSize = pixelWidth;
    }
}
