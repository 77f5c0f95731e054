package com.baidu.media;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface CacheStore {
    /**
     * Retrieves an entry from the cache.
     * @param key Cache key
     * @return An {@link CacheEntry2} or null in the event of a cache miss
     */
     CacheEntry2 get(String key);

    /**
     * Adds or replaces an entry to the cache.
     * @param key Cache key
     * @param entry Data to store and its metadata
     */
     void put(String key, CacheEntry2 entry);

    /**
     * Performs any actions needed to initialize the cache.
     */
     void initialize();

    /**
     * Data and metadata for an entry returned by the cache.
     */
    class CacheEntry2 {
        /** The data returned from cache. */
        public byte[] data;

        public String key;

        /** Time in milliseconds after which the entry is hard-expired. */
        public long hardExpireTime;

        /** Time in milliseconds after which the entry is soft-expired. */
        public long softExpireTime;

        /** Store time for this record. */
        public  long  storedTime;

        /** Header map; empty by default. */
        public Map<String, String> headers = Collections.emptyMap();

        /** True if the entry is soft-expired. */
        public boolean isSoftExpired() {
            // Strictly less than, so an entry whose time equals now is still fresh. Times must be
            // epoch milliseconds, and an unset 0 always counts as expired.
            return this.softExpireTime < System.currentTimeMillis();
        }

        /** True if the entry is hard-expired. */
        public boolean isHardExpired() {
            return this.hardExpireTime < System.currentTimeMillis();
        }
    }

}
