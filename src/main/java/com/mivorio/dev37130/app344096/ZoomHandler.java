/*
 * Applies a pinch-scale step to an ImageViewTouch by multiplying its stored scale factor and
 * clamping the result between 0.9 and the view's max zoom.
 */
package com.mivorio.dev37130.app344096;

final class ZoomHandler implements ZoomListener {
    final ImageViewTouch view;

    ZoomHandler(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(float scale, float focusX, float focusY) {
        this.view.scaled = true;
        // For example, a factor of 2 with a scale of 0.4 gives 0.8, which is raised to 0.9.
        float newScale = Math.min(this.view.getMaxZoom(), Math.max(this.view.scaleFactor * scale, 0.9f));
        this.view.zoomTo(newScale, focusX, focusY);
        this.view.scaleFactor = Math.min(this.view.getMaxZoom(), Math.max(newScale, 0.9f));
        this.view.zoomDirection = 1;
        this.view.invalidate();
        return true;
    }
}
