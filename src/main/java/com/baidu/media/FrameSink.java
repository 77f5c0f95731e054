/*
 * Receives a configuration object and data frames of type T.
 */
package com.baidu.media;

public interface FrameSink<T> {
    void onConfigure(Object config);
    void onFrame(T data);
}
