package com.baidu.media;

/**
 * The web host's debug-page implementation ({@link HybridHost#getDebugPageImpl()}). Hosts of this
 * app provide none; no operation of it is called.
 */
public interface PlaybackListener2 {
}
