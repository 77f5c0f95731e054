package com.baidu.media;

/**
 * Loader a web request configuration may name for pages that fail to load
 * ({@link WebRequestConfig#getFallbackLoader()}); the app provides none and calls no operation of
 * it.
 */
public interface FallbackLoader {
}
