package app.cache.remote;

/**
 * Looks up the URL's stored entry and serves it if ready, otherwise asks the cache to fetch it.
 */
final class CacheAssetTask implements Runnable {
    final AssetCache cache;
    final String url;

    CacheAssetTask(AssetCache assetCache, String url) {
        this.cache = assetCache;
        this.url = url;
    }

    @Override
    public final void run() {
        CacheEntry entry = this.cache.database.find(this.url);
        // URLs with no stored entry are ignored; nothing is fetched for them.
        if (entry == null) {
            return;
        }
        if (entry.isReady()) {
            this.cache.serveEntry(entry);
        } else if (this.cache.fetchEntry(entry, this.cache.remoteEnabled)) {
            String tag = AssetCache.TAG;
            new StringBuilder("Cache miss; attempting to cache asset: ").append(this.url);
        } else {
            String tag = AssetCache.TAG;
            new StringBuilder("Cache miss; but already attempting: ").append(this.url);
        }
    }
}
