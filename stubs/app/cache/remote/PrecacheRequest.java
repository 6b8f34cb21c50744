// Stand-in for InMobi's asset store (not served by any registry here): a request to precache URLs.
package app.cache.remote;

import app.cache.PrecacheUrl;

import java.util.List;

/** The URLs to cache ahead of use, in order. */
public class PrecacheRequest {
    public final List<PrecacheUrl> urls;

    public PrecacheRequest(List<PrecacheUrl> urls) {
        this.urls = urls;
    }
}
