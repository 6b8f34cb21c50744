/*
 * Tests the remote asset-caching tasks and listeners against an AssetCache that logs each call it
 * receives as a string in `calls`. Each test then compares that log with the expected order of
 * steps. The tests cover the precache tasks and CacheAssetTask's choice between serving and
 * fetching. They also cover RemoteAssetListener's failure and success paths, exceptions passed to
 * ErrorReporter, and the two connectivity listeners. setUp resets the cache and the reporter's
 * list. tearDown restores connectivity so a test that goes offline does not affect the next one.
 */
package app.cache.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.cache.PrecacheUrl;
import app.core.common.events.ExceptionEvent;
import app.core.common.network.NetworkResponse;
import app.core.common.reporting.ErrorReporter;
import app.core.common.util.ConnectivityUtil;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The asset-caching steps, run against the in-memory AssetCache stand-in. */
public class AssetCacheTasksTest {
    /**
     * Rebuilt before each test, and again inside a test when a fresh call log is needed.
     */
    private AssetCache cache;

    @Before
    public void setUp() {
        cache = newCache(new AssetCache());
        // ErrorReporter is a shared singleton, so its list would otherwise keep reports from
        // earlier tests.
        ErrorReporter.getInstance().reported.clear();
    }

    @After
    public void tearDown() {
        ConnectivityUtil.setConnected(true);
    }

    private static AssetCache newCache(AssetCache assetCache) {
        // The directory and expiry the success test expects the rebuilt entry to take over.
        assetCache.config.directory = "/assets";
        assetCache.config.expiry = 600L;
        return assetCache;
    }

    @Test
    public void precacheTasksHandOverTheRequestThenTheUrls() {
        // Three priority-2 urls, one of them the blank " ", and one priority-1 url.
        PrecacheRequest request = new PrecacheRequest(List.of(new PrecacheUrl("a", 2),
                new PrecacheUrl("b", 1), new PrecacheUrl(" ", 2), new PrecacheUrl("c", 2)));
        new PrecacheAllTask(cache, request).run();
        // PrecacheAllTask hands the request over, then caches every url one by one in list order,
        // whatever its priority and including the blank one.
        assertEquals(List.of("handOverRequest", "cacheUrl a", "cacheUrl b", "cacheUrl  ", "cacheUrl c"),
                cache.calls);
        assertSame(request, cache.requests.get(0));

        cache = newCache(new AssetCache());
        new PrecacheFilteredTask(cache, request).run();
        // PrecacheFilteredTask batches the non-blank priority-2 urls [a, c] and then prepares and
        // resets filters. After that it caches the rest singly in order: b, then the blank url.
        assertEquals(List.of("handOverRequest", "cacheBatch [a, c]", "prepareFilters", "resetFilters",
                "cacheUrl b", "cacheUrl  "), cache.calls);
        assertSame(request, cache.requests.get(0));

        cache = newCache(new AssetCache());
        new PrecacheFilteredTask(cache, new PrecacheRequest(List.of(new PrecacheUrl("b", 1)))).run();
        // With no priority-2 url the batch call still happens, with an empty list.
        assertEquals(List.of("handOverRequest", "cacheBatch []", "prepareFilters", "resetFilters",
                "cacheUrl b"), cache.calls);
    }

    @Test
    public void cacheAssetTaskServesReadyEntriesAndFetchesOthersOnce() {
        // An unknown key makes no call at all.
        new CacheAssetTask(cache, "none").run();
        assertTrue(cache.calls.isEmpty());

        CacheEntry ready = new CacheEntry("ready");
        ready.state = CacheEntry.STATE_READY;
        cache.database.store(ready);
        cache.database.store(new CacheEntry("miss"));
        // fetchEntry is logged with true here and with false in the failure test, where
        // remoteEnabled is not set.
        cache.remoteEnabled = true;
        new CacheAssetTask(cache, "ready").run();
        new CacheAssetTask(cache, "miss").run();
        new CacheAssetTask(cache, "miss").run();
        // The ready entry is served and the other is fetched. The second run on "miss" logs
        // fetchEntry again, yet fetchesStarted stays 1 and inFlight holds the key once, so only
        // one fetch starts.
        assertEquals(List.of("serveEntry ready", "fetchEntry miss true", "fetchEntry miss true"), cache.calls);
        assertEquals(1, cache.fetchesStarted);
        assertEquals(Set.of("miss"), cache.inFlight);
    }

    @Test
    public void failureWithRetriesLeftKeepsTheEntryAndReportsOnlyWhenOffline() {
        // Runs the same steps online and offline; setUp is called by hand because JUnit calls it
        // once per test method.
        for (boolean online : new boolean[] {true, false}) {
            setUp();
            ConnectivityUtil.setConnected(online);
            CacheEntry entry = new CacheEntry("a");
            // With retries left, a failed fetch keeps the entry.
            entry.retryCount = 2;
            cache.database.store(entry);
            new CacheAssetTask(cache, "a").run();
            long before = System.currentTimeMillis();
            new RemoteAssetListener(cache).onFetchFailed(entry);
            // The kept entry's fetchTime is moved to the moment of failure or later.
            assertTrue(cache.database.find("a").fetchTime >= before);
            assertTrue(cache.inFlight.isEmpty());
            // endFetch clears inFlight in both cases. Only offline is the failure reported before
            // the queue goes on.
            assertEquals(online ? List.of("fetchEntry a false", "endFetch a", "continueQueue")
                    : List.of("fetchEntry a false", "endFetch a", "reportResult a false", "continueQueue"),
                    cache.calls);
        }
    }

    @Test
    public void failureWithNoRetriesLeftReportsAndDeletesTheEntry() {
        CacheEntry entry = new CacheEntry("a");
        // A new entry's retryCount is not raised, so a failure counts as having no retries left.
        cache.database.store(entry);
        new RemoteAssetListener(cache).onFetchFailed(entry);
        assertNull(cache.database.find("a"));
        // No fetchEntry is logged here because CacheAssetTask never ran.
        assertEquals(List.of("endFetch a", "reportResult a false", "continueQueue"), cache.calls);
    }

    @Test
    public void successStoresTheRebuiltEntryAndReportsItWithTheOldAccessTimeAndState() {
        CacheEntry old = new CacheEntry("a");
        old.lastAccess = 5L;
        old.state = 3;
        NetworkResponse response = new NetworkResponse();
        new RemoteAssetListener(cache).onFetchSucceeded(response, "/assets/a.png", old);

        CacheEntry stored = cache.database.find("a");
        assertEquals("/assets/a.png", stored.path);
        assertSame(response, stored.response);
        assertEquals("/assets", stored.directory);
        assertEquals(600L, stored.expiry);
        // The stored entry starts with lastAccess 0 and a ready state, while the reported entry, a
        // separate object, keeps old's 5 and 3.
        assertEquals(0L, stored.lastAccess);
        assertTrue(stored.isReady());

        CacheEntry reported = cache.reported.get(0);
        assertNotSame(old, reported);
        assertEquals("/assets/a.png", reported.path);
        assertEquals(5L, reported.lastAccess);
        assertEquals(3, reported.state);
        assertEquals(List.of("reportResult a true", "continueQueue"), cache.calls);
    }

    @Test
    public void exceptionWhileContinuingTheQueueGoesToTheErrorReporter() {
        IllegalStateException failure = new IllegalStateException("queue");
        // An anonymous subclass makes continueQueue throw on every call.
        cache = newCache(new AssetCache() {
            @Override
            public void continueQueue() {
                throw failure;
            }
        });
        RemoteAssetListener listener = new RemoteAssetListener(cache);
        listener.onFetchFailed(new CacheEntry("a"));
        listener.onFetchSucceeded(new NetworkResponse(), "/assets/b.png", new CacheEntry("b"));
        List<ExceptionEvent> reported = ErrorReporter.getInstance().reported;
        // The failure path and the success path both catch the exception from continueQueue and
        // pass it to ErrorReporter, so neither call throws into the test.
        assertEquals(2, reported.size());
        assertSame(failure, reported.get(0).exception);
        assertSame(failure, reported.get(1).exception);
    }

    @Test
    public void stateListenersMapTrueAndFalseOppositeWays() {
        new OnlineStateListener(cache).onStateChanged(true);
        new OnlineStateListener(cache).onStateChanged(false);
        new OfflineStateListener(cache).onStateChanged(true);
        new OfflineStateListener(cache).onStateChanged(false);
        // OnlineStateListener continues the queue on true and signals a connectivity change on
        // false; OfflineStateListener does the reverse.
        assertEquals(List.of("continueQueue", "onConnectivityChanged", "onConnectivityChanged", "continueQueue"),
                cache.calls);
    }
}
