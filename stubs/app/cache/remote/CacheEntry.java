// Stand-in for InMobi's asset store (not served by any registry here): a cached asset's record.
package app.cache.remote;

import app.core.common.network.NetworkResponse;

/**
 * One asset's record: its URL, retry and time bookkeeping, state, and where the fetched file is.
 */
public class CacheEntry {
    public static final int STATE_READY = 1;

    public final String url;
    public int retryCount;
    public long fetchTime;
    public long lastAccess;
    public int state;
    public String path;
    public NetworkResponse response;
    public String directory;
    public long expiry;

    public CacheEntry(String url) {
        this.url = url;
    }

    /** Copies every field of the other entry. */
    CacheEntry(CacheEntry other) {
        this(other.url);
        retryCount = other.retryCount;
        fetchTime = other.fetchTime;
        lastAccess = other.lastAccess;
        state = other.state;
        path = other.path;
        response = other.response;
        directory = other.directory;
        expiry = other.expiry;
    }

    public boolean isReady() {
        return state == STATE_READY;
    }

    /** Builds the entry for a fetched asset; it is ready, with no access time yet. */
    public static class CacheEntryBuilder {
        private String url;
        private String path;
        private NetworkResponse response;
        private String directory;
        private long expiry;

        public void set(String url, String path, NetworkResponse response, String directory, long expiry) {
            this.url = url;
            this.path = path;
            this.response = response;
            this.directory = directory;
            this.expiry = expiry;
        }

        public CacheEntry build() {
            CacheEntry entry = new CacheEntry(url);
            entry.path = path;
            entry.response = response;
            entry.directory = directory;
            entry.expiry = expiry;
            entry.state = STATE_READY;
            return entry;
        }
    }
}
