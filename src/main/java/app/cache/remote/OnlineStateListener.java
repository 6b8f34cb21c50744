/*
 * Connectivity listener that forwards the monitor's boolean state to the cache: true resumes the
 * cache's queue and false triggers its connectivity-change handling.
 */
package app.cache.remote;

import app.core.common.util.NetworkMonitor;

final class OnlineStateListener implements NetworkMonitor.Listener {
    final AssetCache cache;

    OnlineStateListener(AssetCache assetCache) {
        this.cache = assetCache;
    }

    @Override
    public final void onStateChanged(boolean online) {
        if (online) {
            this.cache.continueQueue();
        } else {
            this.cache.onConnectivityChanged();
        }
    }
}
