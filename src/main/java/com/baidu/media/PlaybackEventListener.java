/*
 * Callback contract with one no-argument method that implementers receive.
 */
package com.baidu.media;

public interface PlaybackEventListener {
    void onUpdate2();
}
