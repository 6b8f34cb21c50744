// Stand-in for InMobi's asset store (not served by any registry here): the connectivity check.
package app.core.common.util;

/** Whether the device is online; connected unless set otherwise. */
public final class ConnectivityUtil {
    private static boolean connected = true;

    private ConnectivityUtil() {
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }
}
