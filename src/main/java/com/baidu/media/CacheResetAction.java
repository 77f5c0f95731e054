/*
 * A zero-argument function that empties a CacheStore2's entries and keys and zeroes its hit, miss,
 * eviction and size counters, then calls the store's static reset.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function0;

public final class CacheResetAction extends Lambda implements Function0 {
    public final CacheStore2 cache;

    public CacheResetAction(CacheStore2 cacheStore2) {
        super(0);
        this.cache = cacheStore2;
    }

    // Clears all cached entries and counters, then lets the store reset itself.
    @Override
    public final Object invoke() {
        CacheStore2 cacheStore2 = this.cache;
        cacheStore2.entries.clear();
        cacheStore2.keys.clear();
        cacheStore2.hits = 0L;
        cacheStore2.misses = 0L;
        cacheStore2.evictions = 0L;
        cacheStore2.totalSize = 0L;
        // Runs after the clearing, so reset sees an empty store with zeroed counters.
        CacheStore2.reset(cacheStore2);
        return Unit.INSTANCE;
    }
}
