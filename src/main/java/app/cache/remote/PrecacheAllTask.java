package app.cache.remote;

import app.cache.PrecacheUrl;

/**
 * Caches every URL in the request one at a time, in request order, after the request is handed to
 * the cache.
 */
public final class PrecacheAllTask implements Runnable {
    final AssetCache cache;
    final PrecacheRequest request;

    public PrecacheAllTask(AssetCache assetCache, PrecacheRequest precacheRequest) {
        this.cache = assetCache;
        this.request = precacheRequest;
    }

    @Override
    public final void run() {
        this.cache.handOverRequest(this.request);
        // Every URL is cached, blank ones included, since none are filtered here.
        for (PrecacheUrl precacheUrl : this.request.urls) {
            this.cache.cacheUrl(precacheUrl.url);
        }
    }
}
