package com.mivorio.dev37130.app344096;

final class ImageRequest {
    final ImageLoader loader;

    public int position;
    public DrawableCallback target;

    private ImageRequest(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * The byte parameter is unused; this constructor just forwards to the private one.
     */
    ImageRequest(ImageLoader loader, byte b) {
        this(loader);
    }
}
