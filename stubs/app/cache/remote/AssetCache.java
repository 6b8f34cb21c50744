// Stand-in for InMobi's asset store (not served by any registry here): an in-memory database and plain records of what the caching steps hand over.
package app.cache.remote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asset store the caching steps call: keeps entries in memory and records each operation it is
 * asked to do, in order, without doing any network or disk work.
 */
public class AssetCache {

    public final Database database = new Database();
    public boolean remoteEnabled;
    public final Config config = new Config();

    /** Each operation called, with its arguments, in call order (e.g. "cacheUrl a"). */
    public final List<String> calls = new ArrayList<>();
    /** Requests handed over, in order. */
    public final List<PrecacheRequest> requests = new ArrayList<>();
    /** Entries passed to reportResult, in order. */
    public final List<CacheEntry> reported = new ArrayList<>();
    /** URLs whose fetch was started and has not ended yet. */
    public final Set<String> inFlight = new HashSet<>();
    public int fetchesStarted;

    public void onConnectivityChanged() {
        calls.add("onConnectivityChanged");
    }

    public void prepareFilters() {
        calls.add("prepareFilters");
    }

    public void resetFilters() {
        calls.add("resetFilters");
    }

    /** Serves an entry that is already ready. */
    public void serveEntry(CacheEntry entry) {
        calls.add("serveEntry " + entry.url);
    }

    /** Starts a fetch for the entry; false if one for its URL is already under way. */
    public boolean fetchEntry(CacheEntry entry, boolean remoteEnabled) {
        calls.add("fetchEntry " + entry.url + " " + remoteEnabled);
        if (!inFlight.add(entry.url)) {
            return false;
        }
        fetchesStarted++;
        return true;
    }

    /** Takes over a precache request. */
    public void handOverRequest(PrecacheRequest request) {
        calls.add("handOverRequest");
        requests.add(request);
    }

    /** Caches one URL. */
    public void cacheUrl(String url) {
        calls.add("cacheUrl " + url);
    }

    /** Takes over a batch of URLs. */
    public void cacheBatch(List<String> urls) {
        calls.add("cacheBatch " + urls);
    }

    /** Notes that the fetch for the URL ended. */
    public void endFetch(String url) {
        calls.add("endFetch " + url);
        inFlight.remove(url);
    }

    /** Reports the outcome for an entry. */
    public void reportResult(CacheEntry entry, boolean success) {
        calls.add("reportResult " + entry.url + " " + success);
        reported.add(entry);
    }

    /** Continues with the next queued work. */
    public void continueQueue() {
        calls.add("continueQueue");
    }

    /** In-memory entries by URL; stores a copy, so later changes to the caller's entry don't show. */
    public static final class Database {
        private final Map<String, CacheEntry> entries = new HashMap<>();

        public CacheEntry find(String url) {
            return entries.get(url);
        }

        public void store(CacheEntry entry) {
            entries.put(entry.url, new CacheEntry(entry));
        }

        public void delete(CacheEntry entry) {
            entries.remove(entry.url);
        }
    }

    /** Where fetched assets go and how long they stay. */
    public static final class Config {
        public String directory;
        public long expiry;
    }
}
