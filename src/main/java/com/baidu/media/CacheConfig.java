package com.baidu.media;

/**
 * Cache settings of the hybrid web views: the {@link CacheStrategy} a page is loaded with
 * (set on a view with CacheHybridWebView.setCacheStrategy).
 */
public class CacheConfig {

    /** How a page's resources are taken from the caches. */
    public enum CacheStrategy {
        /** Cached resources are used; the engine's cache follows the HTTP cache headers. */
        NORMAL,
        /** Cached resources are used, even stale ones of the engine's cache, before the network. */
        FORCE,
        /** Everything comes from the network: no cached resource, the engine's cache is bypassed. */
        NO_CACHE
    }
}
