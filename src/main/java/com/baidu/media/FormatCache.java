/*
 * Keeps one Format for each combination of pattern, time zone and locale, creating it through the
 * subclass's createFormat the first time that combination is requested. CacheKey makes the three
 * values usable as a map key by value.
 */
package com.baidu.media;

import java.text.Format;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class FormatCache<F extends Format> {
    private static final ConcurrentMap<CacheKey, String> FORMAT_CACHE = new ConcurrentHashMap(7);
    private final ConcurrentMap<CacheKey, F> formatCache = new ConcurrentHashMap(7);

    FormatCache() {
    }

    public F getInstance(String str, TimeZone tz, Locale loc) {
        ArgChecks.notNull(str, "pattern");
        // A null time zone means the default zone, and the locale is normalized with
        // LocaleUtil.toLocale before the key is built.
        if (tz == null) {
            tz = TimeZone.getDefault();
        }
        Locale loc2 = LocaleUtil.toLocale(loc);
        CacheKey key = new CacheKey(str, tz, loc2);
        Format format = formatCache.get(key);
        if (format == null) {
            F created = createFormat(str, tz, loc2);
            // If another thread stored a Format for the same key first, putIfAbsent returns that
            // one and it is used in place of the new one, so every caller shares a single instance
            // per key.
            format = formatCache.putIfAbsent(key, created);
            if (format == null) {
                return created;
            }
        }
        return (F) format;
    }

    protected abstract F createFormat(String str, TimeZone timeZone, Locale locale);


    public static final class CacheKey {
        private final int hash;
        private final Object[] keys;

        CacheKey(Object... objArr) {
            this.keys = objArr;
            hash = hashOf(objArr);
        }

        private static int hashOf(Object[] objArr) {
            return 31 + Arrays.hashCode(objArr);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            Class cls = obj.getClass();
            if (CacheKey.class != cls) {
                return false;
            }
            return Arrays.deepEquals(this.keys, ((CacheKey) obj).keys);
        }

        @Override
        public int hashCode() {
            return this.hash;
        }
    }
}
