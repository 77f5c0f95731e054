/*
 * Wraps a request so its caching flag can be set in a chained call. The static helpers set a cache
 * entry, caching flag or tag directly on any request, without a builder.
 */
package com.baidu.media;

public class RequestBuilder<T, R extends NetRequest2<T>> {

    private final R request;

    public static void applyCacheEntry(NetRequest2<?> request, CacheStore.CacheEntry2 cacheEntry) {
        request.setCacheEntry(cacheEntry);
    }

    public static void applyShouldCache(NetRequest2<?> request, boolean shouldCache) {
        request.setShouldCache(shouldCache);
    }

    public static void applyTag(NetRequest2<?> request, Object tag) {
        request.setTag(tag);
    }

    public RequestBuilder(R request) {
        this.request = request;
    }

    public RequestBuilder<T, R> setShouldCache(boolean shouldCache) {
        request.setShouldCache(shouldCache);
        return this;
    }

}
