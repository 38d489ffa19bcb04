package com.mivorio.dev37130.app344096;

final class LoadRequest {
    final AsyncImageLoader loader;

    public String url;
    public DrawableCallback callback;

    private LoadRequest(AsyncImageLoader loader) {
        this.loader = loader;
    }

    /**
     * The byte parameter is unused; this constructor just forwards to the private one.
     */
    LoadRequest(AsyncImageLoader loader, byte b) {
        this(loader);
    }
}
