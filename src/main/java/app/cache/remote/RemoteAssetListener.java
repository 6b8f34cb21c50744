/*
 * Download callbacks that update the cache's database after each fetch attempt and then resume the
 * cache's queue. On failure, endFetch is called for the URL. The entry is then either stored with
 * a new fetch time while retries remain, or reported as failed and deleted. On success, a fresh
 * entry is built from the response, stored and reported. Exceptions from resuming the queue are
 * reported, not thrown.
 */
package app.cache.remote;

import app.core.common.events.ExceptionEvent;
import app.core.common.network.NetworkResponse;
import app.core.common.reporting.ErrorReporter;
import app.core.common.util.ConnectivityUtil;

final class RemoteAssetListener implements DownloadListener {
    final AssetCache cache;

    RemoteAssetListener(AssetCache assetCache) {
        this.cache = assetCache;
    }

    @Override
    public final void onFetchFailed(CacheEntry cacheEntry) {
        this.cache.endFetch(cacheEntry.url);
        // A retryCount of zero or below counts as exhausted, and it is not decremented here.
        if (cacheEntry.retryCount > 0) {
            // Retries left: keep the entry and record when this attempt happened
            cacheEntry.fetchTime = System.currentTimeMillis();
            this.cache.database.store(cacheEntry);
            if (!ConnectivityUtil.isConnected()) {
                // When there is no connection, the failure is reported at once even though the
                // entry is kept for another attempt.
                this.cache.reportResult(cacheEntry, false);
            }
        } else {
            this.cache.reportResult(cacheEntry, false);
            this.cache.database.delete(cacheEntry);
        }
        try {
            this.cache.continueQueue();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(new ExceptionEvent(e));
        }
    }

    @Override
    public final void onFetchSucceeded(NetworkResponse response, String path, CacheEntry cacheEntry) {
        CacheEntry.CacheEntryBuilder builder = new CacheEntry.CacheEntryBuilder();
        builder.set(cacheEntry.url, path, response, this.cache.config.directory, this.cache.config.expiry);
        CacheEntry updated = builder.build();
        this.cache.database.store(updated);
        // The old entry's lastAccess and state are set on the new entry only after store, just
        // before it is reported.
        updated.lastAccess = cacheEntry.lastAccess;
        updated.state = cacheEntry.state;
        this.cache.reportResult(updated, true);
        try {
            this.cache.continueQueue();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(new ExceptionEvent(e));
        }
    }
}
