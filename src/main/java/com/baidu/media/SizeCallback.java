package com.baidu.media;

/**
 * Told the size (px) an image target wants once it is known, so the request can load at that
 * size.
 */
public interface SizeCallback {
    void onSizeReady(int width, int height);
}
