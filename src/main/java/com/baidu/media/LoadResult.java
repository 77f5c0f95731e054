/*
 * Bundles a CacheEntry4 payload with an error and two untyped extra values, in fields fixed once
 * by the constructor.
 */
package com.baidu.media;

public final class LoadResult {
    public final Throwable error;
    public final Object extra;
    public final CacheEntry4 payload;
    public final Object tag;

    public LoadResult(CacheEntry4 payload, Throwable error, Object extra, Object tag) {
        this.payload = payload;
        this.error = error;
        this.extra = extra;
        this.tag = tag;
    }
}
