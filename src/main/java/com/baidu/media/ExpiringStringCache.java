/*
 * Keeps string values in one process-wide concurrent map, each stamped with its insertion time and
 * a lifetime in milliseconds. put stores or replaces an entry, and get returns the value only
 * while the entry is fresh, removing it otherwise.
 */
package com.baidu.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpiringStringCache {
  public static final Map<String, CacheEntry> cache = new ConcurrentHashMap<>();

  public static class CacheEntry {
    public long ttlMillis;
    public long timestampMillis;
    public String value;
  }

  // Returns the cached value, dropping the entry when it has expired or holds no value.
  public static String get(String key) {
    if (key == null || cache == null) {
      return null;
    }
    CacheEntry entry = cache.get(key);
    if (entry == null) {
      return null;
    }
    if (!isFresh(entry.timestampMillis, entry.ttlMillis) || entry.value == null) {
      // The two-argument remove drops the key only if it still maps to this entry, so a concurrent
      // put of a newer entry is kept.
      cache.remove(key, entry);
      return null;
    }
    return entry.value;
  }

  public static void put(String key, String value, long ttlMillis) {
    if (key == null) {
      return;
    }
    if (value == null) {
      // A null value is stored as an empty string, so get returns "" for it, not null.
      value = "";
    }
    if (ttlMillis == 0) {
      // Zero means use the default of 86,400,000 ms, one day.
      ttlMillis = 24 * 60 * 60 * 1000;
    }
    Map<String, CacheEntry> cache = ExpiringStringCache.cache;
    CacheEntry entry = new CacheEntry();
    entry.value = value;
    entry.ttlMillis = ttlMillis;
    entry.timestampMillis = System.currentTimeMillis();
    cache.put(key, entry);
  }

  public static void putWithDefaultTtl(String key, String value) {
    put(key, value, 24 * 60 * 60 * 1000);
  }

  public static boolean isFresh(long timestampMillis, long ttlMillis) {
    long currentTimeMillis = System.currentTimeMillis();
    // Example: stored at 1000 with a ttl of 500, the entry is fresh through 1499 and stale from
    // 1500. A negative ttl is never fresh.
    return currentTimeMillis - timestampMillis < ttlMillis;
  }
}
