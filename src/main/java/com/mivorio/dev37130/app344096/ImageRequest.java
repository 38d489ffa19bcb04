/*
 * Holds one thumbnail request: the position to load and the callback that receives the drawable.
 */
package com.mivorio.dev37130.app344096;

final class ImageRequest {
    final ImageLoader loader;

    public int position;
    public DrawableCallback target;

    ImageRequest(ImageLoader loader) {
        this.loader = loader;
    }
}
