/*
 * Runnable that hands a precache request to the cache and splits its URLs. The batchable ones are
 * cached together first. The cache's filters are then prepared and reset, and after that the
 * remaining URLs are cached one at a time.
 */
package app.cache.remote;

import app.cache.PrecacheUrl;

import java.util.ArrayList;
import java.util.List;

final class PrecacheFilteredTask implements Runnable {
    final AssetCache cache;
    final PrecacheRequest request;

    PrecacheFilteredTask(AssetCache assetCache, PrecacheRequest precacheRequest) {
        this.cache = assetCache;
        this.request = precacheRequest;
    }

    @Override
    public final void run() {
        this.cache.handOverRequest(this.request);
        // Non-blank URLs of type 2 are handed over as one batch; the rest are cached one by one
        List<String> batchUrls = new ArrayList<>();
        List<String> singleUrls = new ArrayList<>();
        for (PrecacheUrl precacheUrl : this.request.urls) {
            // Because of trim(), a whitespace-only URL such as "  " counts as blank, so it goes to
            // the single list even when its type is 2.
            if (precacheUrl.url.trim().length() <= 0 || precacheUrl.type != 2) {
                singleUrls.add(precacheUrl.url);
            } else {
                batchUrls.add(precacheUrl.url);
            }
        }
        // cacheBatch is called even when no URL qualified, and then it gets an empty list.
        this.cache.cacheBatch(batchUrls);
        this.cache.prepareFilters();
        this.cache.resetFilters();
        for (String url : singleUrls) {
            this.cache.cacheUrl(url);
        }
    }
}
