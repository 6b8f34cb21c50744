// Stand-in for InMobi's asset store (not served by any registry here): a network response.
package app.core.common.network;

/** The response of a finished download; carried along, never read here. */
public class NetworkResponse {
}
