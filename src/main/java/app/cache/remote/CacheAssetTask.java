/*
 * Runnable that looks up the stored entry for one URL in the cache's database, then either serves
 * it when ready or starts a fetch that honours the cache's remote-enabled flag.
 */
package app.cache.remote;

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
        // With no stored entry for the URL the task does nothing; it never creates one.
        if (entry == null) {
            return;
        }
        if (entry.isReady()) {
            this.cache.serveEntry(entry);
        } else {
            // Cache miss: fetchEntry gives false when the asset is already being fetched.
            this.cache.fetchEntry(entry, this.cache.remoteEnabled);
        }
    }
}
