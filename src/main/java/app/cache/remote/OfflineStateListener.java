/*
 * Connectivity listener that forwards the monitor's boolean state to the cache: true triggers the
 * cache's connectivity-change handling and false resumes its queue.
 */
package app.cache.remote;

import app.core.common.util.NetworkMonitor;

final class OfflineStateListener implements NetworkMonitor.Listener {
    final AssetCache cache;

    OfflineStateListener(AssetCache assetCache) {
        this.cache = assetCache;
    }

    @Override
    public final void onStateChanged(boolean offline) {
        if (offline) {
            this.cache.onConnectivityChanged();
        } else {
            this.cache.continueQueue();
        }
    }
}
