// Stand-in for InMobi's asset store (not served by any registry here): the download outcome callback.
package app.cache.remote;

import app.core.common.network.NetworkResponse;

/** Told how one entry's download ended. */
public interface DownloadListener {
    void onFetchFailed(CacheEntry cacheEntry);

    void onFetchSucceeded(NetworkResponse response, String path, CacheEntry cacheEntry);
}
