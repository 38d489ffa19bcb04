/*
 * Pairs a URL with the callback for its image in AsyncImageLoader's queue.
 */
package com.mivorio.dev37130.app344096;

final class LoadRequest {
    final AsyncImageLoader loader;

    public String url;
    public DrawableCallback callback;

    LoadRequest(AsyncImageLoader loader) {
        this.loader = loader;
    }
}
