// Stand-in for InMobi's asset store (not served by any registry here): one URL of a precache request.
package app.cache;

/** A URL to precache and its asset type. */
public class PrecacheUrl {
    public final String url;
    public final int type;

    public PrecacheUrl(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
