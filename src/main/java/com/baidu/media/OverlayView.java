/*
 * Declares show, close and release calls for an overlay view.
 */
package com.baidu.media;

public interface OverlayView {
    void close();

    void release();

    void show();
}
