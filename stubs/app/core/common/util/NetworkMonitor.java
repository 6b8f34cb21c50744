// Stand-in for InMobi's asset store (not served by any registry here): the network state monitor's listener type.
package app.core.common.util;

/** Watches the network; only its listener type is used here. */
public final class NetworkMonitor {
    private NetworkMonitor() {
    }

    /** Told when the network state changes. */
    public interface Listener {
        void onStateChanged(boolean state);
    }
}
