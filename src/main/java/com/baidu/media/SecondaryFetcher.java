package com.baidu.media;

/**
 * The web host's second fetch implementation ({@link HybridHost#getFetchImpl2()}). Hosts of this
 * app provide none; no operation of it is called.
 */
public interface SecondaryFetcher {
}
